/*
 * Exposes the five child views of an inflated card_loyalty_reward_transaction_h26r layout as
 * public final fields: date, points, separator and title text views plus an inner
 * ConstraintLayout. inflate creates the tree and passes it to bind, which also accepts a view
 * inflated elsewhere. bind resolves every child before construction, so no field of a returned
 * binding is null. The root is an AnalyticsReportingCardView returned by getRoot.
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

public final class CardLoyaltyRewardTransactionH26rBinding implements ViewBinding {
  /**
   * Taken from the view handed to bind; getRoot is the only reader.
   */
  @NonNull
  private final AnalyticsReportingCardView rootView;

  @NonNull
  public final TextView cardRewardTransactionDate;

  @NonNull
  public final TextView cardRewardTransactionPoints;

  @NonNull
  public final TextView cardRewardTransactionSeparator;

  @NonNull
  public final TextView cardRewardTransactionTitle;

  /**
   * Looked up by R.id.card_root_container, an ID shared with the H26n and H26p layouts; the search
   * is limited to this binding's root.
   */
  @NonNull
  public final ConstraintLayout cardRootContainer;

  /**
   * Only bind calls this, and only after all five children have been found.
   */
  private CardLoyaltyRewardTransactionH26rBinding(@NonNull AnalyticsReportingCardView rootView,
      @NonNull TextView cardRewardTransactionDate,
      @NonNull TextView cardRewardTransactionPoints,
      @NonNull TextView cardRewardTransactionSeparator,
      @NonNull TextView cardRewardTransactionTitle,
      @NonNull ConstraintLayout cardRootContainer) {
    this.rootView = rootView;
    this.cardRewardTransactionDate = cardRewardTransactionDate;
    this.cardRewardTransactionPoints = cardRewardTransactionPoints;
    this.cardRewardTransactionSeparator = cardRewardTransactionSeparator;
    this.cardRewardTransactionTitle = cardRewardTransactionTitle;
    this.cardRootContainer = cardRootContainer;
  }

  @Override
  @NonNull
  public AnalyticsReportingCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardLoyaltyRewardTransactionH26rBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, no container layout params are applied to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardLoyaltyRewardTransactionH26rBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater for layout params only; the attach happens below, and it
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.card_loyalty_reward_transaction_h26r, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardLoyaltyRewardTransactionH26rBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // Any null lookup breaks here and leaves id at the child that failed. With
    // card_reward_transaction_points absent, the date lookup succeeds and the search stops at
    // points.
    missingId: {
      id = R.id.card_reward_transaction_date;
      TextView cardRewardTransactionDate = ViewBindings.findChildViewById(rootView, id);
      if (cardRewardTransactionDate == null) {
        break missingId;
      }

      id = R.id.card_reward_transaction_points;
      TextView cardRewardTransactionPoints = ViewBindings.findChildViewById(rootView, id);
      if (cardRewardTransactionPoints == null) {
        break missingId;
      }

      id = R.id.card_reward_transaction_separator;
      TextView cardRewardTransactionSeparator = ViewBindings.findChildViewById(rootView, id);
      if (cardRewardTransactionSeparator == null) {
        break missingId;
      }

      id = R.id.card_reward_transaction_title;
      TextView cardRewardTransactionTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardRewardTransactionTitle == null) {
        break missingId;
      }

      id = R.id.card_root_container;
      ConstraintLayout cardRootContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardRootContainer == null) {
        break missingId;
      }

      // The cast to AnalyticsReportingCardView runs last, so a root of another type throws
      // ClassCastException only after every child lookup has passed.
      return new CardLoyaltyRewardTransactionH26rBinding((AnalyticsReportingCardView) rootView,
          cardRewardTransactionDate, cardRewardTransactionPoints, cardRewardTransactionSeparator,
          cardRewardTransactionTitle, cardRootContainer);
    }
    // The integer ID becomes a package:type/entry name, such as one ending in
    // id/card_reward_transaction_points, which the exception message then carries.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
