/*
 * Holds the seven named child views of an inflated card_loyalty_h27 layout as public final fields,
 * covering two containers and their points and label text views. inflate builds the view tree and
 * delegates to bind. bind checks each child in a fixed order and only then calls the private
 * constructor, so every field of a returned object is set. The AnalyticsReportingCardView root
 * comes back from getRoot.
 */
package com.belravel.nba.mobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belravel.nba.mobile.home.cards.ui.AnalyticsReportingCardView;
import com.belravel.nba.mobileapp.R;

public final class CardLoyaltyH27Binding implements ViewBinding {
  /**
   * Set from the view given to bind, not looked up by ID; only getRoot reads it.
   */
  @NonNull
  private final AnalyticsReportingCardView rootView;

  @NonNull
  public final LinearLayout cardH27Container;

  @NonNull
  public final TextView cardH27LifetimePoints;

  @NonNull
  public final LinearLayout cardH27LifetimePointsContainer;

  @NonNull
  public final TextView cardH27LifetimePointsLabel;

  @NonNull
  public final LinearLayout cardH27RedeemPointsContainer;

  @NonNull
  public final TextView cardH27RedeemablePoints;

  @NonNull
  public final TextView cardH27RedeemablePointsLabel;

  /**
   * Reachable only through bind, which passes the constructor children it has already found.
   */
  private CardLoyaltyH27Binding(@NonNull AnalyticsReportingCardView rootView,
      @NonNull LinearLayout cardH27Container, @NonNull TextView cardH27LifetimePoints,
      @NonNull LinearLayout cardH27LifetimePointsContainer,
      @NonNull TextView cardH27LifetimePointsLabel,
      @NonNull LinearLayout cardH27RedeemPointsContainer,
      @NonNull TextView cardH27RedeemablePoints, @NonNull TextView cardH27RedeemablePointsLabel) {
    this.rootView = rootView;
    this.cardH27Container = cardH27Container;
    this.cardH27LifetimePoints = cardH27LifetimePoints;
    this.cardH27LifetimePointsContainer = cardH27LifetimePointsContainer;
    this.cardH27LifetimePointsLabel = cardH27LifetimePointsLabel;
    this.cardH27RedeemPointsContainer = cardH27RedeemPointsContainer;
    this.cardH27RedeemablePoints = cardH27RedeemablePoints;
    this.cardH27RedeemablePointsLabel = cardH27RedeemablePointsLabel;
  }

  @Override
  @NonNull
  public AnalyticsReportingCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardLoyaltyH27Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardLoyaltyH27Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater derive layout params for the root without
    // adding it. An attachToParent of true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.card_loyalty_h27, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardLoyaltyH27Binding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // Every null check breaks to the code after this block, where id names the child that was not
    // found. With card_h27_lifetime_points_label missing, the first three lookups succeed and the
    // fourth sets id to that label's ID before breaking.
    missingId: {
      id = R.id.card_h27_container;
      LinearLayout cardH27Container = ViewBindings.findChildViewById(rootView, id);
      if (cardH27Container == null) {
        break missingId;
      }

      id = R.id.card_h27_lifetime_points;
      TextView cardH27LifetimePoints = ViewBindings.findChildViewById(rootView, id);
      if (cardH27LifetimePoints == null) {
        break missingId;
      }

      id = R.id.card_h27_lifetime_points_container;
      LinearLayout cardH27LifetimePointsContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardH27LifetimePointsContainer == null) {
        break missingId;
      }

      id = R.id.card_h27_lifetime_points_label;
      TextView cardH27LifetimePointsLabel = ViewBindings.findChildViewById(rootView, id);
      if (cardH27LifetimePointsLabel == null) {
        break missingId;
      }

      id = R.id.card_h27_redeem_points_container;
      LinearLayout cardH27RedeemPointsContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardH27RedeemPointsContainer == null) {
        break missingId;
      }

      id = R.id.card_h27_redeemable_points;
      TextView cardH27RedeemablePoints = ViewBindings.findChildViewById(rootView, id);
      if (cardH27RedeemablePoints == null) {
        break missingId;
      }

      id = R.id.card_h27_redeemable_points_label;
      TextView cardH27RedeemablePointsLabel = ViewBindings.findChildViewById(rootView, id);
      if (cardH27RedeemablePointsLabel == null) {
        break missingId;
      }

      // The root is cast only once all seven children exist. A root that is not an
      // AnalyticsReportingCardView throws ClassCastException here.
      return new CardLoyaltyH27Binding((AnalyticsReportingCardView) rootView, cardH27Container,
          cardH27LifetimePoints, cardH27LifetimePointsContainer, cardH27LifetimePointsLabel,
          cardH27RedeemPointsContainer, cardH27RedeemablePoints, cardH27RedeemablePointsLabel);
    }
    // The ID is resolved to its package:type/entry name, so the message ends in something like
    // id/card_h27_lifetime_points_label instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
