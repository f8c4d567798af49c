/*
 * Binds the story_teller_card_wraper layout, whose root must be an AnalyticsReportingCardView, to
 * its single required child, a LinearLayoutCompat container. inflate builds the layout without
 * attaching it, optionally adds it to a parent, and passes the root to bind, which looks up the
 * container and throws if it is missing.
 */
package com.belravel.nba.mobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belravel.nba.mobile.home.cards.ui.AnalyticsReportingCardView;
import com.belravel.nba.mobileapp.R;

public final class StoryTellerCardWraperBinding implements ViewBinding {
  @NonNull
  private final AnalyticsReportingCardView rootView;

  @NonNull
  public final LinearLayoutCompat cardParentContainer;

  private StoryTellerCardWraperBinding(@NonNull AnalyticsReportingCardView rootView,
      @NonNull LinearLayoutCompat cardParentContainer) {
    this.rootView = rootView;
    this.cardParentContainer = cardParentContainer;
  }

  @Override
  @NonNull
  public AnalyticsReportingCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static StoryTellerCardWraperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoryTellerCardWraperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root rather than parent, which bind
    // needs for its lookup and cast.
    View root = inflater.inflate(R.layout.story_teller_card_wraper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoryTellerCardWraperBinding bind(@NonNull View rootView) {
    int id = R.id.card_parent_container;
    LinearLayoutCompat cardParentContainer = ViewBindings.findChildViewById(rootView, id);
    // With only one required view there is no labeled block; a missing card_parent_container
    // throws at once with its resource name.
    if (cardParentContainer == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root cast happens after the lookup, so a root of another type fails with
    // ClassCastException only once the container has been found.
    return new StoryTellerCardWraperBinding((AnalyticsReportingCardView) rootView,
        cardParentContainer);
  }
}
