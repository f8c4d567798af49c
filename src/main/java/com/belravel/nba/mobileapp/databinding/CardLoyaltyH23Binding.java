/*
 * Gives typed access to the card_loyalty_h23 layout: a redeemable-points value, its label and an
 * inner ConstraintLayout under an AnalyticsReportingCardView root. inflate creates the views and
 * passes the root to bind. bind finds the three ids in order and throws, naming the first one that
 * is missing.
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
 * card_parent_container is the same id the lifetime-points card uses, but each binding searches
 * only under its own root.
 */
public final class CardLoyaltyH23Binding implements ViewBinding {
  @NonNull
  private final AnalyticsReportingCardView rootView;

  @NonNull
  public final TextView cardLoyaltyRedeemablePoints;

  @NonNull
  public final TextView cardLoyaltyRedeemablePointsLabel;

  @NonNull
  public final ConstraintLayout cardParentContainer;

  private CardLoyaltyH23Binding(@NonNull AnalyticsReportingCardView rootView,
      @NonNull TextView cardLoyaltyRedeemablePoints,
      @NonNull TextView cardLoyaltyRedeemablePointsLabel,
      @NonNull ConstraintLayout cardParentContainer) {
    this.rootView = rootView;
    this.cardLoyaltyRedeemablePoints = cardLoyaltyRedeemablePoints;
    this.cardLoyaltyRedeemablePointsLabel = cardLoyaltyRedeemablePointsLabel;
    this.cardParentContainer = cardParentContainer;
  }

  @Override
  @NonNull
  public AnalyticsReportingCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardLoyaltyH23Binding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no layout params until it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardLoyaltyH23Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so the view returned is this layout's root; attaching is done
    // just below.
    View root = inflater.inflate(R.layout.card_loyalty_h23, parent, false);
    // A true flag needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardLoyaltyH23Binding bind(@NonNull View rootView) {
    int id;
    // A break skips the constructor and leaves id naming the lookup that failed.
    missingId: {
      id = R.id.card_loyalty_redeemable_points;
      TextView cardLoyaltyRedeemablePoints = ViewBindings.findChildViewById(rootView, id);
      if (cardLoyaltyRedeemablePoints == null) {
        break missingId;
      }

      id = R.id.card_loyalty_redeemable_points_label;
      TextView cardLoyaltyRedeemablePointsLabel = ViewBindings.findChildViewById(rootView, id);
      if (cardLoyaltyRedeemablePointsLabel == null) {
        break missingId;
      }

      id = R.id.card_parent_container;
      ConstraintLayout cardParentContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardParentContainer == null) {
        break missingId;
      }

      // The root is cast to the card view type, so a layout whose root is different fails here.
      return new CardLoyaltyH23Binding((AnalyticsReportingCardView) rootView,
          cardLoyaltyRedeemablePoints, cardLoyaltyRedeemablePointsLabel, cardParentContainer);
    }
    // If only card_parent_container is missing, the first two lookups succeed, id is the container
    // id when the break lands here, and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
