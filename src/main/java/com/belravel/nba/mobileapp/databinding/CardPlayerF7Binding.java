/*
 * Binds the player card layout, giving typed access to the player image, the name text, the info
 * text and an inner container. inflate builds the tree and passes it to bind. bind looks up the
 * four children in a fixed order and constructs the binding only when all are present; otherwise
 * it throws, naming the first missing id.
 */
package com.belravel.nba.mobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belravel.common.android.ui.fonts.AutoResizeFontTextView;
import com.belravel.common.android.ui.fonts.FontTextView;
import com.belravel.nba.mobile.home.cards.ui.AnalyticsReportingCardView;
import com.belravel.nba.mobileapp.R;

public final class CardPlayerF7Binding implements ViewBinding {
  @NonNull
  private final AnalyticsReportingCardView rootView;

  @NonNull
  public final ConstraintLayout cardParentContainer;

  @NonNull
  public final ImageView cardPlayerImage;

  @NonNull
  public final FontTextView cardPlayerInfo;

  @NonNull
  public final AutoResizeFontTextView cardPlayerName;

  /**
   * Reached only from bind, so the root and the four public views are never null on a constructed
   * instance.
   */
  private CardPlayerF7Binding(@NonNull AnalyticsReportingCardView rootView,
      @NonNull ConstraintLayout cardParentContainer, @NonNull ImageView cardPlayerImage,
      @NonNull FontTextView cardPlayerInfo, @NonNull AutoResizeFontTextView cardPlayerName) {
    this.rootView = rootView;
    this.cardParentContainer = cardParentContainer;
    this.cardPlayerImage = cardPlayerImage;
    this.cardPlayerInfo = cardPlayerInfo;
    this.cardPlayerName = cardPlayerName;
  }

  @Override
  @NonNull
  public AnalyticsReportingCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardPlayerF7Binding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and no attaching, so the returned root carries no layout parameters from any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardPlayerF7Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater returning the layout root itself. Attaching afterwards
    // through addView gives the same tree, while bind still receives the root.
    View root = inflater.inflate(R.layout.card_player_f7, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardPlayerF7Binding bind(@NonNull View rootView) {
    // Updated before each lookup so the failure path below can report which id was missing.
    int id;
    missingId: {
      id = R.id.card_parent_container;
      // findChildViewById returns null when rootView is not a ViewGroup, so a root without
      // children fails at this first check.
      ConstraintLayout cardParentContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardParentContainer == null) {
        break missingId;
      }

      id = R.id.card_player_image;
      ImageView cardPlayerImage = ViewBindings.findChildViewById(rootView, id);
      if (cardPlayerImage == null) {
        break missingId;
      }

      id = R.id.card_player_info;
      FontTextView cardPlayerInfo = ViewBindings.findChildViewById(rootView, id);
      if (cardPlayerInfo == null) {
        break missingId;
      }

      id = R.id.card_player_name;
      AutoResizeFontTextView cardPlayerName = ViewBindings.findChildViewById(rootView, id);
      if (cardPlayerName == null) {
        break missingId;
      }

      // bind accepts any View but succeeds only for a tree whose root is an
      // AnalyticsReportingCardView; any other root throws ClassCastException here.
      return new CardPlayerF7Binding((AnalyticsReportingCardView) rootView, cardParentContainer,
          cardPlayerImage, cardPlayerInfo, cardPlayerName);
    }
    // Example: a layout that lacks only card_player_name passes the first three checks and ends
    // here with id still set to R.id.card_player_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
