/*
 * Gives typed access to the card_loyalty_achievement_h21 layout, whose root is an
 * AnalyticsReportingCardView, exposing two images, two text views and an inner ConstraintLayout.
 * inflate creates the view tree and passes its root to bind. bind resolves the five ids in order
 * and either returns a complete binding or throws, naming the first id it could not find.
 */
package com.belravel.nba.mobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belravel.nba.mobile.home.cards.ui.AnalyticsReportingCardView;
import com.belravel.nba.mobileapp.R;

/**
 * A binding holds only final references, so it never changes after bind returns.
 */
public final class CardLoyaltyAchievementH21Binding implements ViewBinding {
  @NonNull
  private final AnalyticsReportingCardView rootView;

  @NonNull
  public final ImageView cardExpandIcon;

  @NonNull
  public final ImageView cardLoyaltyAchievementLogo;

  @NonNull
  public final TextView cardLoyaltyAchievementPoints;

  @NonNull
  public final TextView cardLoyaltyAchievementTitle;

  @NonNull
  public final ConstraintLayout cardRootContainer;

  private CardLoyaltyAchievementH21Binding(@NonNull AnalyticsReportingCardView rootView,
      @NonNull ImageView cardExpandIcon, @NonNull ImageView cardLoyaltyAchievementLogo,
      @NonNull TextView cardLoyaltyAchievementPoints, @NonNull TextView cardLoyaltyAchievementTitle,
      @NonNull ConstraintLayout cardRootContainer) {
    this.rootView = rootView;
    this.cardExpandIcon = cardExpandIcon;
    this.cardLoyaltyAchievementLogo = cardLoyaltyAchievementLogo;
    this.cardLoyaltyAchievementPoints = cardLoyaltyAchievementPoints;
    this.cardLoyaltyAchievementTitle = cardLoyaltyAchievementTitle;
    this.cardRootContainer = cardRootContainer;
  }

  @Override
  @NonNull
  public AnalyticsReportingCardView getRoot() {
    // Returns the card view itself, not cardRootContainer, which is a child inside it.
    return rootView;
  }

  @NonNull
  public static CardLoyaltyAchievementH21Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardLoyaltyAchievementH21Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the returned view as the card root even when a parent is given;
    // attaching happens on the next lines.
    View root = inflater.inflate(R.layout.card_loyalty_achievement_h21, parent, false);
    // A true flag with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardLoyaltyAchievementH21Binding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, so when several ids are missing, only the earliest one is
    // reported.
    missingId: {
      id = R.id.card_expand_icon;
      ImageView cardExpandIcon = ViewBindings.findChildViewById(rootView, id);
      if (cardExpandIcon == null) {
        break missingId;
      }

      id = R.id.card_loyalty_achievement_logo;
      ImageView cardLoyaltyAchievementLogo = ViewBindings.findChildViewById(rootView, id);
      if (cardLoyaltyAchievementLogo == null) {
        break missingId;
      }

      id = R.id.card_loyalty_achievement_points;
      TextView cardLoyaltyAchievementPoints = ViewBindings.findChildViewById(rootView, id);
      if (cardLoyaltyAchievementPoints == null) {
        break missingId;
      }

      id = R.id.card_loyalty_achievement_title;
      TextView cardLoyaltyAchievementTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardLoyaltyAchievementTitle == null) {
        break missingId;
      }

      id = R.id.card_root_container;
      ConstraintLayout cardRootContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardRootContainer == null) {
        break missingId;
      }

      // The root must be an AnalyticsReportingCardView, or this cast throws.
      return new CardLoyaltyAchievementH21Binding((AnalyticsReportingCardView) rootView,
          cardExpandIcon, cardLoyaltyAchievementLogo, cardLoyaltyAchievementPoints,
          cardLoyaltyAchievementTitle, cardRootContainer);
    }
    // For example, if the icon and logo are found but card_loyalty_achievement_points is not, id
    // still holds that points id when the break lands here, and its resource name goes into the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
