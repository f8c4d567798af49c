/*
 * Binds the views of the loyalty achievement description layout. Either inflate overload builds
 * the layout and passes its root to bind, which finds nine required children by id and stores them
 * with the root in a holder whose fields never change after construction. The root must be a
 * NestedScrollView, and if any child is missing, binding throws with that child's resource name.
 */
package com.belravel.nba.mobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belravel.nba.mobile.home.cards.ui.RoundedCardImageView;
import com.belravel.nba.mobileapp.R;

/**
 * View binding for layout/activity_loyalty_achievement_description.xml.
 */
@SuppressWarnings("unused")
public final class ActivityLoyaltyAchievementDescriptionBinding implements ViewBinding {
  /**
   * Layout root returned by getRoot. bind casts the view it is given to NestedScrollView, so a
   * root of any other type fails there.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView loyaltyAchievementButton;

  @NonNull
  public final ConstraintLayout loyaltyAchievementContainer;

  /**
   * A layout-only guide view, still required: bind fails if the layout lacks it.
   */
  @NonNull
  public final Guideline loyaltyAchievementGuideline;

  /**
   * Typed as the app's rounded card image view, so the XML element with this id must be that class
   * or a subclass.
   */
  @NonNull
  public final RoundedCardImageView loyaltyAchievementImage;

  @NonNull
  public final LinearLayout loyaltyAchievementItemContainer;

  @NonNull
  public final TextView loyaltyAchievementItemDescription;

  @NonNull
  public final TextView loyaltyAchievementItemTitle;

  @NonNull
  public final TextView loyaltyAchievementPoints;

  @NonNull
  public final LinearLayout loyaltyAchievementPointsContainer;

  /**
   * Reached only from bind once every lookup has found its view, so each field is non-null for the
   * life of the binding.
   */
  private ActivityLoyaltyAchievementDescriptionBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView loyaltyAchievementButton,
      @NonNull ConstraintLayout loyaltyAchievementContainer,
      @NonNull Guideline loyaltyAchievementGuideline,
      @NonNull RoundedCardImageView loyaltyAchievementImage,
      @NonNull LinearLayout loyaltyAchievementItemContainer,
      @NonNull TextView loyaltyAchievementItemDescription,
      @NonNull TextView loyaltyAchievementItemTitle, @NonNull TextView loyaltyAchievementPoints,
      @NonNull LinearLayout loyaltyAchievementPointsContainer) {
    this.rootView = rootView;
    this.loyaltyAchievementButton = loyaltyAchievementButton;
    this.loyaltyAchievementContainer = loyaltyAchievementContainer;
    this.loyaltyAchievementGuideline = loyaltyAchievementGuideline;
    this.loyaltyAchievementImage = loyaltyAchievementImage;
    this.loyaltyAchievementItemContainer = loyaltyAchievementItemContainer;
    this.loyaltyAchievementItemDescription = loyaltyAchievementItemDescription;
    this.loyaltyAchievementItemTitle = loyaltyAchievementItemTitle;
    this.loyaltyAchievementPoints = loyaltyAchievementPoints;
    this.loyaltyAchievementPointsContainer = loyaltyAchievementPointsContainer;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoyaltyAchievementDescriptionBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout params from the XML are not resolved against a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoyaltyAchievementDescriptionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false for the inflater, so it returns the layout root and not the
    // parent, which is what bind needs.
    View root = inflater.inflate(R.layout.activity_loyalty_achievement_description, parent, false);
    // A true flag with a null parent throws a NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoyaltyAchievementDescriptionBinding bind(@NonNull View rootView) {
    // Each lookup leaves its id in "id" so a missing view can be reported by name.
    int id;
    // Labeled block: the first failed lookup breaks out with id still holding that view's id. For
    // example, a missing guideline skips the image and later lookups and reports
    // loyalty_achievement_guideline.
    missingId: {
      id = R.id.loyalty_achievement_button;
      // The generic lookup casts to the variable's type, so an id that names a different view
      // class throws ClassCastException, not the missing-view error.
      TextView loyaltyAchievementButton = ViewBindings.findChildViewById(rootView, id);
      if (loyaltyAchievementButton == null) {
        break missingId;
      }

      id = R.id.loyalty_achievement_container;
      ConstraintLayout loyaltyAchievementContainer = ViewBindings.findChildViewById(rootView, id);
      if (loyaltyAchievementContainer == null) {
        break missingId;
      }

      id = R.id.loyalty_achievement_guideline;
      Guideline loyaltyAchievementGuideline = ViewBindings.findChildViewById(rootView, id);
      if (loyaltyAchievementGuideline == null) {
        break missingId;
      }

      id = R.id.loyalty_achievement_image;
      RoundedCardImageView loyaltyAchievementImage = ViewBindings.findChildViewById(rootView, id);
      if (loyaltyAchievementImage == null) {
        break missingId;
      }

      id = R.id.loyalty_achievement_item_container;
      LinearLayout loyaltyAchievementItemContainer = ViewBindings.findChildViewById(rootView, id);
      if (loyaltyAchievementItemContainer == null) {
        break missingId;
      }

      id = R.id.loyalty_achievement_item_description;
      TextView loyaltyAchievementItemDescription = ViewBindings.findChildViewById(rootView, id);
      if (loyaltyAchievementItemDescription == null) {
        break missingId;
      }

      id = R.id.loyalty_achievement_item_title;
      TextView loyaltyAchievementItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (loyaltyAchievementItemTitle == null) {
        break missingId;
      }

      id = R.id.loyalty_achievement_points;
      TextView loyaltyAchievementPoints = ViewBindings.findChildViewById(rootView, id);
      if (loyaltyAchievementPoints == null) {
        break missingId;
      }

      id = R.id.loyalty_achievement_points_container;
      LinearLayout loyaltyAchievementPointsContainer = ViewBindings.findChildViewById(rootView, id);
      if (loyaltyAchievementPointsContainer == null) {
        break missingId;
      }

      // Every one of the nine lookups has succeeded at this point; the cast needs the root to be a
      // NestedScrollView.
      return new ActivityLoyaltyAchievementDescriptionBinding((NestedScrollView) rootView,
          loyaltyAchievementButton, loyaltyAchievementContainer, loyaltyAchievementGuideline,
          loyaltyAchievementImage, loyaltyAchievementItemContainer, loyaltyAchievementItemDescription,
          loyaltyAchievementItemTitle, loyaltyAchievementPoints, loyaltyAchievementPointsContainer);
    }
    // getResourceName yields a name of the form package:id/loyalty_achievement_points, which is
    // added to the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
