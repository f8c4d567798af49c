/*
 * Binds an inflated card_loyalty_point_history_h26n layout to five fields: four text views for
 * date, points, separator and title, plus an inner ConstraintLayout. inflate creates the views and
 * passes them to bind, and bind can also take a view that is already inflated. bind fills every
 * field or throws, so a returned binding has no null members. getRoot returns the
 * AnalyticsReportingCardView at the top of the tree.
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

public final class CardLoyaltyPointHistoryH26nBinding implements ViewBinding {
  /**
   * Comes from the view passed to bind and is read only by getRoot.
   */
  @NonNull
  private final AnalyticsReportingCardView rootView;

  @NonNull
  public final TextView cardLoyaltyPointHistoryDate;

  @NonNull
  public final TextView cardLoyaltyPointHistoryPoints;

  @NonNull
  public final TextView cardLoyaltyPointHistorySeparator;

  @NonNull
  public final TextView cardLoyaltyPointHistoryTitle;

  /**
   * Found by R.id.card_root_container, the same ID the H26r and H26p bindings use; each lookup
   * searches under its own root, so they do not collide.
   */
  @NonNull
  public final ConstraintLayout cardRootContainer;

  /**
   * Private; bind is the only caller and has already checked every argument for null.
   */
  private CardLoyaltyPointHistoryH26nBinding(@NonNull AnalyticsReportingCardView rootView,
      @NonNull TextView cardLoyaltyPointHistoryDate,
      @NonNull TextView cardLoyaltyPointHistoryPoints,
      @NonNull TextView cardLoyaltyPointHistorySeparator,
      @NonNull TextView cardLoyaltyPointHistoryTitle,
      @NonNull ConstraintLayout cardRootContainer) {
    this.rootView = rootView;
    this.cardLoyaltyPointHistoryDate = cardLoyaltyPointHistoryDate;
    this.cardLoyaltyPointHistoryPoints = cardLoyaltyPointHistoryPoints;
    this.cardLoyaltyPointHistorySeparator = cardLoyaltyPointHistorySeparator;
    this.cardLoyaltyPointHistoryTitle = cardLoyaltyPointHistoryTitle;
    this.cardRootContainer = cardRootContainer;
  }

  @Override
  @NonNull
  public AnalyticsReportingCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardLoyaltyPointHistoryH26nBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root has no parent-derived layout params until it is added
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardLoyaltyPointHistoryH26nBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while attach stays false; attaching is done below. A true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.card_loyalty_point_history_h26n, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardLoyaltyPointHistoryH26nBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // A null child breaks out to the error path with id left at that child's ID. If the separator
    // and title were both missing, the separator's ID is reported, since it is checked first.
    missingId: {
      id = R.id.card_loyalty_point_history_date;
      TextView cardLoyaltyPointHistoryDate = ViewBindings.findChildViewById(rootView, id);
      if (cardLoyaltyPointHistoryDate == null) {
        break missingId;
      }

      id = R.id.card_loyalty_point_history_points;
      TextView cardLoyaltyPointHistoryPoints = ViewBindings.findChildViewById(rootView, id);
      if (cardLoyaltyPointHistoryPoints == null) {
        break missingId;
      }

      id = R.id.card_loyalty_point_history_separator;
      TextView cardLoyaltyPointHistorySeparator = ViewBindings.findChildViewById(rootView, id);
      if (cardLoyaltyPointHistorySeparator == null) {
        break missingId;
      }

      id = R.id.card_loyalty_point_history_title;
      TextView cardLoyaltyPointHistoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardLoyaltyPointHistoryTitle == null) {
        break missingId;
      }

      id = R.id.card_root_container;
      ConstraintLayout cardRootContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardRootContainer == null) {
        break missingId;
      }

      // The cast comes after all five lookups, so a root of the wrong type surfaces as
      // ClassCastException only when every child was found.
      return new CardLoyaltyPointHistoryH26nBinding((AnalyticsReportingCardView) rootView,
          cardLoyaltyPointHistoryDate, cardLoyaltyPointHistoryPoints,
          cardLoyaltyPointHistorySeparator, cardLoyaltyPointHistoryTitle, cardRootContainer);
    }
    // Converts the numeric ID to its package:type/entry name for the message, for example one
    // ending in id/card_root_container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
