/*
 * Wraps one inflated card_loyalty_h25 layout and exposes its ten named child views as public final
 * fields, so callers reach them without looking them up again. Either inflate overload builds the
 * view tree and passes it to bind, or a caller hands bind a view that is already inflated. bind
 * finds every child by ID before the private constructor runs, so a returned instance never holds
 * a null child, and a missing child ends in an exception instead. The root must be an
 * AnalyticsReportingCardView, which getRoot returns for adding to a hierarchy.
 */
package com.belravel.nba.mobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belravel.nba.mobile.home.cards.ui.AnalyticsReportingCardView;
import com.belravel.nba.mobileapp.R;

public final class CardLoyaltyH25Binding implements ViewBinding {
  /**
   * The root is kept from the view passed to bind rather than found by ID like the other fields;
   * getRoot is its only reader.
   */
  @NonNull
  private final AnalyticsReportingCardView rootView;

  @NonNull
  public final LinearLayout cardH25Container;

  @NonNull
  public final TextView cardH25LeftLabel;

  @NonNull
  public final TextView cardH25LeftValue;

  @NonNull
  public final LinearLayout cardH25LinearLayout1;

  @NonNull
  public final LinearLayout cardH25LinearLayout2;

  @NonNull
  public final LinearLayout cardH25LinearLayout3;

  @NonNull
  public final TextView cardH25RightLabel;

  @NonNull
  public final TextView cardH25RightValue;

  @NonNull
  public final ImageView cardH25TierLogo;

  @NonNull
  public final TextView cardH25TierName;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private CardLoyaltyH25Binding(@NonNull AnalyticsReportingCardView rootView,
      @NonNull LinearLayout cardH25Container, @NonNull TextView cardH25LeftLabel,
      @NonNull TextView cardH25LeftValue, @NonNull LinearLayout cardH25LinearLayout1,
      @NonNull LinearLayout cardH25LinearLayout2, @NonNull LinearLayout cardH25LinearLayout3,
      @NonNull TextView cardH25RightLabel, @NonNull TextView cardH25RightValue,
      @NonNull ImageView cardH25TierLogo, @NonNull TextView cardH25TierName) {
    this.rootView = rootView;
    this.cardH25Container = cardH25Container;
    this.cardH25LeftLabel = cardH25LeftLabel;
    this.cardH25LeftValue = cardH25LeftValue;
    this.cardH25LinearLayout1 = cardH25LinearLayout1;
    this.cardH25LinearLayout2 = cardH25LinearLayout2;
    this.cardH25LinearLayout3 = cardH25LinearLayout3;
    this.cardH25RightLabel = cardH25RightLabel;
    this.cardH25RightValue = cardH25RightValue;
    this.cardH25TierLogo = cardH25TierLogo;
    this.cardH25TierName = cardH25TierName;
  }

  @Override
  @NonNull
  public AnalyticsReportingCardView getRoot() {
    return rootView;
  }

  /**
   * With no parent the root gets no layout params from a container, so whoever adds it later
   * supplies them.
   */
  @NonNull
  public static CardLoyaltyH25Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardLoyaltyH25Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach false so the inflater can still build layout params for the
    // root from it; the attach happens separately below. When attachToParent is true the parent
    // must be non-null, because addView is called on it directly.
    View root = inflater.inflate(R.layout.card_loyalty_h25, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardLoyaltyH25Binding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // A break leaves this block with id still holding the ID that failed, skipping the
    // constructor. If only card_h25_tier_logo and card_h25_tier_name were absent, the search stops
    // at tier_logo, and that is the ID reported.
    missingId: {
      id = R.id.card_h25_container;
      LinearLayout cardH25Container = ViewBindings.findChildViewById(rootView, id);
      if (cardH25Container == null) {
        break missingId;
      }

      id = R.id.card_h25_left_label;
      TextView cardH25LeftLabel = ViewBindings.findChildViewById(rootView, id);
      if (cardH25LeftLabel == null) {
        break missingId;
      }

      id = R.id.card_h25_left_value;
      TextView cardH25LeftValue = ViewBindings.findChildViewById(rootView, id);
      if (cardH25LeftValue == null) {
        break missingId;
      }

      id = R.id.card_h25_linearLayout1;
      LinearLayout cardH25LinearLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (cardH25LinearLayout1 == null) {
        break missingId;
      }

      id = R.id.card_h25_linearLayout2;
      LinearLayout cardH25LinearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (cardH25LinearLayout2 == null) {
        break missingId;
      }

      id = R.id.card_h25_linearLayout3;
      LinearLayout cardH25LinearLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (cardH25LinearLayout3 == null) {
        break missingId;
      }

      id = R.id.card_h25_right_label;
      TextView cardH25RightLabel = ViewBindings.findChildViewById(rootView, id);
      if (cardH25RightLabel == null) {
        break missingId;
      }

      id = R.id.card_h25_right_value;
      TextView cardH25RightValue = ViewBindings.findChildViewById(rootView, id);
      if (cardH25RightValue == null) {
        break missingId;
      }

      id = R.id.card_h25_tier_logo;
      ImageView cardH25TierLogo = ViewBindings.findChildViewById(rootView, id);
      if (cardH25TierLogo == null) {
        break missingId;
      }

      id = R.id.card_h25_tier_name;
      TextView cardH25TierName = ViewBindings.findChildViewById(rootView, id);
      if (cardH25TierName == null) {
        break missingId;
      }

      // The cast runs only after all ten children are found, so a root of another type fails here
      // with ClassCastException rather than with the missing-view error.
      return new CardLoyaltyH25Binding((AnalyticsReportingCardView) rootView, cardH25Container,
          cardH25LeftLabel, cardH25LeftValue, cardH25LinearLayout1, cardH25LinearLayout2,
          cardH25LinearLayout3, cardH25RightLabel, cardH25RightValue, cardH25TierLogo,
          cardH25TierName);
    }
    // getResourceName turns the integer ID into a readable package:type/entry name, for example
    // one ending in id/card_h25_container, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
