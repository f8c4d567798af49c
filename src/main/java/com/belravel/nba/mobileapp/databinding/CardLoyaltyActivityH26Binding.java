/*
 * Gives typed access to the card_loyalty_activity_h26 layout: four text views and an inner
 * ConstraintLayout under an AnalyticsReportingCardView root. inflate creates the views and hands
 * the root to bind, which checks each of the five ids in turn. bind returns a binding only when
 * all of them are present; otherwise it throws a NullPointerException naming the missing id.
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
 * Instances come only from bind, because the constructor is private, and bind builds one only once
 * every lookup has succeeded.
 */
public final class CardLoyaltyActivityH26Binding implements ViewBinding {
  @NonNull
  private final AnalyticsReportingCardView rootView;

  @NonNull
  public final TextView cardLoyaltyActivityDate;

  @NonNull
  public final TextView cardLoyaltyActivityPoints;

  @NonNull
  public final TextView cardLoyaltyActivityTitle;

  @NonNull
  public final ConstraintLayout cardRootContainer;

  @NonNull
  public final TextView cardSeparator;

  private CardLoyaltyActivityH26Binding(@NonNull AnalyticsReportingCardView rootView,
      @NonNull TextView cardLoyaltyActivityDate, @NonNull TextView cardLoyaltyActivityPoints,
      @NonNull TextView cardLoyaltyActivityTitle, @NonNull ConstraintLayout cardRootContainer,
      @NonNull TextView cardSeparator) {
    this.rootView = rootView;
    this.cardLoyaltyActivityDate = cardLoyaltyActivityDate;
    this.cardLoyaltyActivityPoints = cardLoyaltyActivityPoints;
    this.cardLoyaltyActivityTitle = cardLoyaltyActivityTitle;
    this.cardRootContainer = cardRootContainer;
    this.cardSeparator = cardSeparator;
  }

  @Override
  @NonNull
  public AnalyticsReportingCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardLoyaltyActivityH26Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params until a container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardLoyaltyActivityH26Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns this layout's root rather than the parent.
    View root = inflater.inflate(R.layout.card_loyalty_activity_h26, parent, false);
    // Attaching by hand means a true flag needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardLoyaltyActivityH26Binding bind(@NonNull View rootView) {
    int id;
    // Each null result breaks out at once, so views found earlier in the block are dropped with
    // it.
    missingId: {
      id = R.id.card_loyalty_activity_date;
      TextView cardLoyaltyActivityDate = ViewBindings.findChildViewById(rootView, id);
      if (cardLoyaltyActivityDate == null) {
        break missingId;
      }

      id = R.id.card_loyalty_activity_points;
      TextView cardLoyaltyActivityPoints = ViewBindings.findChildViewById(rootView, id);
      if (cardLoyaltyActivityPoints == null) {
        break missingId;
      }

      id = R.id.card_loyalty_activity_title;
      TextView cardLoyaltyActivityTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardLoyaltyActivityTitle == null) {
        break missingId;
      }

      id = R.id.card_root_container;
      ConstraintLayout cardRootContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardRootContainer == null) {
        break missingId;
      }

      id = R.id.card_separator;
      TextView cardSeparator = ViewBindings.findChildViewById(rootView, id);
      if (cardSeparator == null) {
        break missingId;
      }

      // The root view is cast to the card type, so a layout with a different root fails here.
      return new CardLoyaltyActivityH26Binding((AnalyticsReportingCardView) rootView,
          cardLoyaltyActivityDate, cardLoyaltyActivityPoints, cardLoyaltyActivityTitle,
          cardRootContainer, cardSeparator);
    }
    // If the date, points, title and container are found but card_separator is not, id is
    // R.id.card_separator at this point, and the message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
