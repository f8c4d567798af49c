/*
 * Binds the views of the activity_loyalty_reward_description layout to typed fields, five of which
 * are bindings of included layouts rather than plain views. inflate builds the hierarchy and then
 * calls bind; alternatively, a caller passes an existing root to bind directly. bind looks up each
 * required id under the root in a fixed order. For an included layout, it wraps the found view
 * with that layout's own bind before moving on. The first missing id ends the search and is thrown
 * as a NullPointerException naming the resource.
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
 * Only bind creates instances, so each nested binding and view here comes from one lookup pass
 * over the same root.
 */
public final class ActivityLoyaltyRewardDescriptionBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Holds a LoyaltyRewardItemAdditionalDetailBinding, so callers reach the included layout's views
   * through this object rather than through the container view itself.
   */
  @NonNull
  public final LoyaltyRewardItemAdditionalDetailBinding loyaltyRewardAdditionalDetailContainer;

  @NonNull
  public final LoyaltyButtonLayoutBinding loyaltyRewardButtonContainer;

  @NonNull
  public final ConstraintLayout loyaltyRewardContainer;

  /**
   * A Guideline is required here like any other view; without it, bind throws.
   */
  @NonNull
  public final Guideline loyaltyRewardContainerGuideline;

  @NonNull
  public final LoyaltyRewardItemDetailBinding loyaltyRewardDetailContainer;

  @NonNull
  public final TextView loyaltyRewardExtraInfoView;

  @NonNull
  public final LoyaltyRewardItemFilterBinding loyaltyRewardFilterContainer;

  @NonNull
  public final RoundedCardImageView loyaltyRewardImage;

  @NonNull
  public final TextView loyaltyRewardImageLabel;

  /**
   * Held as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View loyaltyRewardImageOverlay;

  @NonNull
  public final LinearLayout loyaltyRewardInfoContainer;

  @NonNull
  public final LoyaltyRewardItemSelectorBinding loyaltyRewardSelectorContainer;

  /**
   * Receives nested bindings already built by bind, not the raw container views, and performs no
   * checks of its own.
   */
  private ActivityLoyaltyRewardDescriptionBinding(@NonNull NestedScrollView rootView,
      @NonNull LoyaltyRewardItemAdditionalDetailBinding loyaltyRewardAdditionalDetailContainer,
      @NonNull LoyaltyButtonLayoutBinding loyaltyRewardButtonContainer,
      @NonNull ConstraintLayout loyaltyRewardContainer,
      @NonNull Guideline loyaltyRewardContainerGuideline,
      @NonNull LoyaltyRewardItemDetailBinding loyaltyRewardDetailContainer,
      @NonNull TextView loyaltyRewardExtraInfoView,
      @NonNull LoyaltyRewardItemFilterBinding loyaltyRewardFilterContainer,
      @NonNull RoundedCardImageView loyaltyRewardImage,
      @NonNull TextView loyaltyRewardImageLabel, @NonNull View loyaltyRewardImageOverlay,
      @NonNull LinearLayout loyaltyRewardInfoContainer,
      @NonNull LoyaltyRewardItemSelectorBinding loyaltyRewardSelectorContainer) {
    this.rootView = rootView;
    this.loyaltyRewardAdditionalDetailContainer = loyaltyRewardAdditionalDetailContainer;
    this.loyaltyRewardButtonContainer = loyaltyRewardButtonContainer;
    this.loyaltyRewardContainer = loyaltyRewardContainer;
    this.loyaltyRewardContainerGuideline = loyaltyRewardContainerGuideline;
    this.loyaltyRewardDetailContainer = loyaltyRewardDetailContainer;
    this.loyaltyRewardExtraInfoView = loyaltyRewardExtraInfoView;
    this.loyaltyRewardFilterContainer = loyaltyRewardFilterContainer;
    this.loyaltyRewardImage = loyaltyRewardImage;
    this.loyaltyRewardImageLabel = loyaltyRewardImageLabel;
    this.loyaltyRewardImageOverlay = loyaltyRewardImageOverlay;
    this.loyaltyRewardInfoContainer = loyaltyRewardInfoContainer;
    this.loyaltyRewardSelectorContainer = loyaltyRewardSelectorContainer;
  }

  /**
   * Returns the root passed to bind, narrowed to NestedScrollView.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoyaltyRewardDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoyaltyRewardDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent lends layout params only; the view is attached below, so parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_loyalty_reward_description, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind sees the final hierarchy, after any attach to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityLoyaltyRewardDescriptionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // id is written before each lookup, so the code after the block can name the view that was
    // being sought when break ran.
    missingId: {
      id = R.id.loyalty_reward_additional_detail_container;
      // Looked up as a plain View; typed access to its contents comes from the binding built from
      // it on the next line.
      View loyaltyRewardAdditionalDetailContainer = ViewBindings.findChildViewById(rootView, id);
      if (loyaltyRewardAdditionalDetailContainer == null) {
        break missingId;
      }
      // The nested bind runs as soon as its container is found; any exception from it leaves this
      // method at once, before the later ids are checked, so those later views go unreported.
      LoyaltyRewardItemAdditionalDetailBinding binding_loyaltyRewardAdditionalDetailContainer = LoyaltyRewardItemAdditionalDetailBinding.bind(loyaltyRewardAdditionalDetailContainer);

      id = R.id.loyalty_reward_button_container;
      View loyaltyRewardButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (loyaltyRewardButtonContainer == null) {
        break missingId;
      }
      LoyaltyButtonLayoutBinding binding_loyaltyRewardButtonContainer = LoyaltyButtonLayoutBinding.bind(loyaltyRewardButtonContainer);

      id = R.id.loyalty_reward_container;
      ConstraintLayout loyaltyRewardContainer = ViewBindings.findChildViewById(rootView, id);
      if (loyaltyRewardContainer == null) {
        break missingId;
      }

      id = R.id.loyalty_reward_container_guideline;
      Guideline loyaltyRewardContainerGuideline = ViewBindings.findChildViewById(rootView, id);
      if (loyaltyRewardContainerGuideline == null) {
        break missingId;
      }

      id = R.id.loyalty_reward_detail_container;
      View loyaltyRewardDetailContainer = ViewBindings.findChildViewById(rootView, id);
      if (loyaltyRewardDetailContainer == null) {
        break missingId;
      }
      // Order example: if loyalty_reward_detail_container is missing, the views after it, such as
      // loyalty_reward_extra_info_view, are never looked up.
      LoyaltyRewardItemDetailBinding binding_loyaltyRewardDetailContainer = LoyaltyRewardItemDetailBinding.bind(loyaltyRewardDetailContainer);

      id = R.id.loyalty_reward_extra_info_view;
      TextView loyaltyRewardExtraInfoView = ViewBindings.findChildViewById(rootView, id);
      if (loyaltyRewardExtraInfoView == null) {
        break missingId;
      }

      id = R.id.loyalty_reward_filter_container;
      View loyaltyRewardFilterContainer = ViewBindings.findChildViewById(rootView, id);
      if (loyaltyRewardFilterContainer == null) {
        break missingId;
      }
      LoyaltyRewardItemFilterBinding binding_loyaltyRewardFilterContainer = LoyaltyRewardItemFilterBinding.bind(loyaltyRewardFilterContainer);

      id = R.id.loyalty_reward_image;
      // Assigned straight to RoundedCardImageView; a view of another class under this id throws
      // ClassCastException instead of taking the break.
      RoundedCardImageView loyaltyRewardImage = ViewBindings.findChildViewById(rootView, id);
      if (loyaltyRewardImage == null) {
        break missingId;
      }

      id = R.id.loyalty_reward_image_label;
      TextView loyaltyRewardImageLabel = ViewBindings.findChildViewById(rootView, id);
      if (loyaltyRewardImageLabel == null) {
        break missingId;
      }

      id = R.id.loyalty_reward_image_overlay;
      View loyaltyRewardImageOverlay = ViewBindings.findChildViewById(rootView, id);
      if (loyaltyRewardImageOverlay == null) {
        break missingId;
      }

      id = R.id.loyalty_reward_info_container;
      LinearLayout loyaltyRewardInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (loyaltyRewardInfoContainer == null) {
        break missingId;
      }

      id = R.id.loyalty_reward_selector_container;
      View loyaltyRewardSelectorContainer = ViewBindings.findChildViewById(rootView, id);
      if (loyaltyRewardSelectorContainer == null) {
        break missingId;
      }
      LoyaltyRewardItemSelectorBinding binding_loyaltyRewardSelectorContainer = LoyaltyRewardItemSelectorBinding.bind(loyaltyRewardSelectorContainer);

      // The root type is only checked by this cast, so a non-NestedScrollView root that holds
      // every id still fails here with ClassCastException.
      return new ActivityLoyaltyRewardDescriptionBinding((NestedScrollView) rootView,
          binding_loyaltyRewardAdditionalDetailContainer, binding_loyaltyRewardButtonContainer,
          loyaltyRewardContainer, loyaltyRewardContainerGuideline, binding_loyaltyRewardDetailContainer,
          loyaltyRewardExtraInfoView, binding_loyaltyRewardFilterContainer, loyaltyRewardImage,
          loyaltyRewardImageLabel, loyaltyRewardImageOverlay, loyaltyRewardInfoContainer,
          binding_loyaltyRewardSelectorContainer);
    }
    // getResourceName yields the package:id/entry form, so a missing selector is reported as
    // package:id/loyalty_reward_selector_container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
