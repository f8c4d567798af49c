/*
 * Gives typed access to the five child views of an inflated card_loyalty_voucher_activity_h26p
 * layout: text views for date, points, separator and title, and an inner ConstraintLayout. Both
 * inflate overloads end in bind, which finds each child by ID and throws on the first one missing.
 * Because construction happens only after every lookup succeeds, all fields of a returned binding
 * are non-null. getRoot returns the AnalyticsReportingCardView root.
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

public final class CardLoyaltyVoucherActivityH26pBinding implements ViewBinding {
  /**
   * Set from bind's argument rather than found by ID; only getRoot reads it.
   */
  @NonNull
  private final AnalyticsReportingCardView rootView;

  @NonNull
  public final TextView cardLoyaltyVoucherActivityDate;

  @NonNull
  public final TextView cardLoyaltyVoucherActivityPoints;

  @NonNull
  public final TextView cardLoyaltyVoucherActivitySeparator;

  @NonNull
  public final TextView cardLoyaltyVoucherActivityTitle;

  /**
   * Uses R.id.card_root_container, the same ID as in the H26n and H26r bindings; the lookup is
   * scoped to this root, so the shared ID is found inside this card.
   */
  @NonNull
  public final ConstraintLayout cardRootContainer;

  /**
   * Private so every instance passes through bind's null checks first.
   */
  private CardLoyaltyVoucherActivityH26pBinding(@NonNull AnalyticsReportingCardView rootView,
      @NonNull TextView cardLoyaltyVoucherActivityDate,
      @NonNull TextView cardLoyaltyVoucherActivityPoints,
      @NonNull TextView cardLoyaltyVoucherActivitySeparator,
      @NonNull TextView cardLoyaltyVoucherActivityTitle,
      @NonNull ConstraintLayout cardRootContainer) {
    this.rootView = rootView;
    this.cardLoyaltyVoucherActivityDate = cardLoyaltyVoucherActivityDate;
    this.cardLoyaltyVoucherActivityPoints = cardLoyaltyVoucherActivityPoints;
    this.cardLoyaltyVoucherActivitySeparator = cardLoyaltyVoucherActivitySeparator;
    this.cardLoyaltyVoucherActivityTitle = cardLoyaltyVoucherActivityTitle;
    this.cardRootContainer = cardRootContainer;
  }

  @Override
  @NonNull
  public AnalyticsReportingCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardLoyaltyVoucherActivityH26pBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so nothing is attached and the root gets no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardLoyaltyVoucherActivityH26pBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent with attach false lets layout params be built without adding the view; a
    // true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.card_loyalty_voucher_activity_h26p, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardLoyaltyVoucherActivityH26pBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // On a missing child the break skips construction, and id still names that child. If only the
    // title were absent, three lookups pass and the fourth reports
    // card_loyalty_voucher_activity_title.
    missingId: {
      id = R.id.card_loyalty_voucher_activity_date;
      TextView cardLoyaltyVoucherActivityDate = ViewBindings.findChildViewById(rootView, id);
      if (cardLoyaltyVoucherActivityDate == null) {
        break missingId;
      }

      id = R.id.card_loyalty_voucher_activity_points;
      TextView cardLoyaltyVoucherActivityPoints = ViewBindings.findChildViewById(rootView, id);
      if (cardLoyaltyVoucherActivityPoints == null) {
        break missingId;
      }

      id = R.id.card_loyalty_voucher_activity_separator;
      TextView cardLoyaltyVoucherActivitySeparator = ViewBindings.findChildViewById(rootView, id);
      if (cardLoyaltyVoucherActivitySeparator == null) {
        break missingId;
      }

      id = R.id.card_loyalty_voucher_activity_title;
      TextView cardLoyaltyVoucherActivityTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardLoyaltyVoucherActivityTitle == null) {
        break missingId;
      }

      id = R.id.card_root_container;
      ConstraintLayout cardRootContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardRootContainer == null) {
        break missingId;
      }

      // The root is cast only after all children are found, so a root that is not an
      // AnalyticsReportingCardView throws ClassCastException here instead of the missing-view
      // error.
      return new CardLoyaltyVoucherActivityH26pBinding((AnalyticsReportingCardView) rootView,
          cardLoyaltyVoucherActivityDate, cardLoyaltyVoucherActivityPoints,
          cardLoyaltyVoucherActivitySeparator, cardLoyaltyVoucherActivityTitle, cardRootContainer);
    }
    // getResourceName yields the package:type/entry form, for example one ending in
    // id/card_loyalty_voucher_activity_title, which is more readable in the exception than the raw
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
