/*
 * Gives typed access to the card_loyalty_h14 layout, whose AnalyticsReportingCardView root holds
 * ten required views: three numbered LinearLayouts, a container LinearLayout, two images and four
 * text views. The inflate overloads create the tree and call bind, and callers that already have
 * the root can call bind directly. bind checks the ten ids one after another in field order, keeps
 * each view it finds in a local, and builds the binding only after the last lookup succeeds. On
 * any miss it throws with the resource name of that id, so the binding never has a null field.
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

/**
 * The ten public fields are final and set once by the private constructor, so callers may read
 * them freely but cannot swap a view.
 */
public final class CardLoyaltyH14Binding implements ViewBinding {
  /**
   * Typed as the card view so getRoot can return it without a cast, narrowing the ViewBinding
   * return type.
   */
  @NonNull
  private final AnalyticsReportingCardView rootView;

  @NonNull
  public final LinearLayout cardLoyaltyContainer;

  @NonNull
  public final TextView cardLoyaltyLeftLabel;

  @NonNull
  public final TextView cardLoyaltyLeftValue;

  @NonNull
  public final LinearLayout cardLoyaltyLinearLayout1;

  @NonNull
  public final LinearLayout cardLoyaltyLinearLayout2;

  @NonNull
  public final LinearLayout cardLoyaltyLinearLayout3;

  @NonNull
  public final ImageView cardLoyaltyRewardImage;

  @NonNull
  public final TextView cardLoyaltyRightValue;

  @NonNull
  public final ImageView cardLoyaltyTierLogo;

  @NonNull
  public final TextView cardLoyaltyTierName;

  private CardLoyaltyH14Binding(@NonNull AnalyticsReportingCardView rootView,
      @NonNull LinearLayout cardLoyaltyContainer, @NonNull TextView cardLoyaltyLeftLabel,
      @NonNull TextView cardLoyaltyLeftValue, @NonNull LinearLayout cardLoyaltyLinearLayout1,
      @NonNull LinearLayout cardLoyaltyLinearLayout2, @NonNull LinearLayout cardLoyaltyLinearLayout3,
      @NonNull ImageView cardLoyaltyRewardImage, @NonNull TextView cardLoyaltyRightValue,
      @NonNull ImageView cardLoyaltyTierLogo, @NonNull TextView cardLoyaltyTierName) {
    this.rootView = rootView;
    this.cardLoyaltyContainer = cardLoyaltyContainer;
    this.cardLoyaltyLeftLabel = cardLoyaltyLeftLabel;
    this.cardLoyaltyLeftValue = cardLoyaltyLeftValue;
    this.cardLoyaltyLinearLayout1 = cardLoyaltyLinearLayout1;
    this.cardLoyaltyLinearLayout2 = cardLoyaltyLinearLayout2;
    this.cardLoyaltyLinearLayout3 = cardLoyaltyLinearLayout3;
    this.cardLoyaltyRewardImage = cardLoyaltyRewardImage;
    this.cardLoyaltyRightValue = cardLoyaltyRightValue;
    this.cardLoyaltyTierLogo = cardLoyaltyTierLogo;
    this.cardLoyaltyTierName = cardLoyaltyTierName;
  }

  @Override
  @NonNull
  public AnalyticsReportingCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardLoyaltyH14Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params stay unset until a container adds the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardLoyaltyH14Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the result is this layout's root, which bind needs; parent, when given,
    // still shapes the root's layout params.
    View root = inflater.inflate(R.layout.card_loyalty_h14, parent, false);
    // Attaching is manual, so attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardLoyaltyH14Binding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup, so after a break it names the view that was absent.
    missingId: {
      id = R.id.card_loyalty_container;
      LinearLayout cardLoyaltyContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardLoyaltyContainer == null) {
        break missingId;
      }

      id = R.id.card_loyalty_left_label;
      TextView cardLoyaltyLeftLabel = ViewBindings.findChildViewById(rootView, id);
      if (cardLoyaltyLeftLabel == null) {
        break missingId;
      }

      id = R.id.card_loyalty_left_value;
      TextView cardLoyaltyLeftValue = ViewBindings.findChildViewById(rootView, id);
      if (cardLoyaltyLeftValue == null) {
        break missingId;
      }

      // The three numbered layouts are looked up by their mixed-case ids, which must match the
      // layout file exactly.
      id = R.id.card_loyalty_linearLayout1;
      LinearLayout cardLoyaltyLinearLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (cardLoyaltyLinearLayout1 == null) {
        break missingId;
      }

      id = R.id.card_loyalty_linearLayout2;
      LinearLayout cardLoyaltyLinearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (cardLoyaltyLinearLayout2 == null) {
        break missingId;
      }

      id = R.id.card_loyalty_linearLayout3;
      LinearLayout cardLoyaltyLinearLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (cardLoyaltyLinearLayout3 == null) {
        break missingId;
      }

      id = R.id.card_loyalty_reward_image;
      ImageView cardLoyaltyRewardImage = ViewBindings.findChildViewById(rootView, id);
      if (cardLoyaltyRewardImage == null) {
        break missingId;
      }

      id = R.id.card_loyalty_right_value;
      TextView cardLoyaltyRightValue = ViewBindings.findChildViewById(rootView, id);
      if (cardLoyaltyRightValue == null) {
        break missingId;
      }

      id = R.id.card_loyalty_tier_logo;
      ImageView cardLoyaltyTierLogo = ViewBindings.findChildViewById(rootView, id);
      if (cardLoyaltyTierLogo == null) {
        break missingId;
      }

      id = R.id.card_loyalty_tier_name;
      TextView cardLoyaltyTierName = ViewBindings.findChildViewById(rootView, id);
      if (cardLoyaltyTierName == null) {
        break missingId;
      }

      // The cast expects an AnalyticsReportingCardView root; any other root throws
      // ClassCastException here.
      return new CardLoyaltyH14Binding((AnalyticsReportingCardView) rootView, cardLoyaltyContainer,
          cardLoyaltyLeftLabel, cardLoyaltyLeftValue, cardLoyaltyLinearLayout1,
          cardLoyaltyLinearLayout2, cardLoyaltyLinearLayout3, cardLoyaltyRewardImage,
          cardLoyaltyRightValue, cardLoyaltyTierLogo, cardLoyaltyTierName);
    }
    // For example, if card_loyalty_linearLayout2 is missing, the fifth lookup breaks, the four
    // views already found are discarded, and the message ends with that id's package:type/entry
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
