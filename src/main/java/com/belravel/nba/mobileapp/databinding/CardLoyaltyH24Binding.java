/*
 * Gives typed access to the card_loyalty_h24 layout: a lifetime-points value, its label and an
 * inner ConstraintLayout, all under an AnalyticsReportingCardView root. inflate creates the tree
 * and passes its root to bind. bind resolves the three ids in order and either returns a complete
 * binding or throws with the name of the missing id.
 */
package com.belravel.nba.mobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belravel.nba.mobile.home.cards.ui.AnalyticsReportingCardView;
import com.belravel.nba.mobileapp.R;

/**
 * Its fields match the redeemable-points card in shape, but each binding is tied to its own layout
 * and its own root.
 */
public final class CardLoyaltyH24Binding implements ViewBinding {
  @NonNull
  private final AnalyticsReportingCardView rootView;

  @NonNull
  public final TextView cardLoyaltyLifetimePoints;

  @NonNull
  public final TextView cardLoyaltyLifetimePointsLabel;

  @NonNull
  public final ConstraintLayout cardParentContainer;

  private CardLoyaltyH24Binding(@NonNull AnalyticsReportingCardView rootView,
      @NonNull TextView cardLoyaltyLifetimePoints,
      @NonNull TextView cardLoyaltyLifetimePointsLabel,
      @NonNull ConstraintLayout cardParentContainer) {
    this.rootView = rootView;
    this.cardLoyaltyLifetimePoints = cardLoyaltyLifetimePoints;
    this.cardLoyaltyLifetimePointsLabel = cardLoyaltyLifetimePointsLabel;
    this.cardParentContainer = cardParentContainer;
  }

  @Override
  @NonNull
  public AnalyticsReportingCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardLoyaltyH24Binding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root has no layout params until a container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardLoyaltyH24Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, inflate returns this layout's root and leaves attaching to the next lines.
    View root = inflater.inflate(R.layout.card_loyalty_h24, parent, false);
    // This manual attach needs a non-null parent whenever the flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardLoyaltyH24Binding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, and the first null result leaves the block with id still set to
    // that lookup's id.
    missingId: {
      id = R.id.card_loyalty_lifetime_points;
      TextView cardLoyaltyLifetimePoints = ViewBindings.findChildViewById(rootView, id);
      if (cardLoyaltyLifetimePoints == null) {
        break missingId;
      }

      id = R.id.card_loyalty_lifetime_points_label;
      TextView cardLoyaltyLifetimePointsLabel = ViewBindings.findChildViewById(rootView, id);
      if (cardLoyaltyLifetimePointsLabel == null) {
        break missingId;
      }

      id = R.id.card_parent_container;
      ConstraintLayout cardParentContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardParentContainer == null) {
        break missingId;
      }

      // The root must be an AnalyticsReportingCardView, or this cast throws.
      return new CardLoyaltyH24Binding((AnalyticsReportingCardView) rootView,
          cardLoyaltyLifetimePoints, cardLoyaltyLifetimePointsLabel, cardParentContainer);
    }
    // For example, when the label id is missing, id holds R.id.card_loyalty_lifetime_points_label
    // here, and its package:type/entry name is added to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
