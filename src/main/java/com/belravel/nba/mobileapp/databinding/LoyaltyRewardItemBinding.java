/*
 * Wraps one inflated loyalty_reward_item view tree in an object whose seventeen public fields
 * point at its named child views, so callers reach them without their own lookups. Both inflate
 * methods build the tree from R.layout.loyalty_reward_item and pass its root to bind. bind can
 * also take a root that was inflated elsewhere. It finds each child by id in a fixed order and
 * then calls the private constructor. If any child is missing, no binding is made and bind throws
 * NullPointerException naming that id. The root must be a CardView, since bind casts it and
 * getRoot returns it as one.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belravel.nba.mobileapp.R;

/**
 * View binding for the loyalty_reward_item layout.
 */
public final class LoyaltyRewardItemBinding implements ViewBinding {
  /**
   * Kept private and typed as CardView so getRoot can return it without a cast; it is the same
   * object bind received.
   */
  @NonNull
  private final CardView rootView;

  /**
   * itemSeparator and loyaltyRewardImageOverlay are typed as plain View, so callers get only View
   * methods on them unless they cast.
   */
  @NonNull
  public final View itemSeparator;

  @NonNull
  public final TextView loyaltyRewardAmountView;

  @NonNull
  public final LinearLayout loyaltyRewardBidContainer;

  @NonNull
  public final TextView loyaltyRewardBidLabel;

  @NonNull
  public final TextView loyaltyRewardBidView;

  @NonNull
  public final TextView loyaltyRewardExtraDetailView;

  @NonNull
  public final ImageView loyaltyRewardImage;

  @NonNull
  public final ConstraintLayout loyaltyRewardImageContainer;

  @NonNull
  public final TextView loyaltyRewardImageLabel;

  @NonNull
  public final View loyaltyRewardImageOverlay;

  @NonNull
  public final LinearLayout loyaltyRewardInfoContainer;

  @NonNull
  public final LinearLayout loyaltyRewardItemContainer;

  @NonNull
  public final TextView loyaltyRewardQuantityView;

  @NonNull
  public final LinearLayout loyaltyRewardTimeContainer;

  @NonNull
  public final TextView loyaltyRewardTimeLabel;

  @NonNull
  public final TextView loyaltyRewardTimeView;

  @NonNull
  public final TextView loyaltyRewardTitle;

  /**
   * Private, so bind is the only way to get an instance, and every field holds a view that bind
   * has already checked is non-null.
   */
  private LoyaltyRewardItemBinding(@NonNull CardView rootView, @NonNull View itemSeparator,
      @NonNull TextView loyaltyRewardAmountView,
      @NonNull LinearLayout loyaltyRewardBidContainer, @NonNull TextView loyaltyRewardBidLabel,
      @NonNull TextView loyaltyRewardBidView, @NonNull TextView loyaltyRewardExtraDetailView,
      @NonNull ImageView loyaltyRewardImage,
      @NonNull ConstraintLayout loyaltyRewardImageContainer,
      @NonNull TextView loyaltyRewardImageLabel, @NonNull View loyaltyRewardImageOverlay,
      @NonNull LinearLayout loyaltyRewardInfoContainer,
      @NonNull LinearLayout loyaltyRewardItemContainer,
      @NonNull TextView loyaltyRewardQuantityView,
      @NonNull LinearLayout loyaltyRewardTimeContainer,
      @NonNull TextView loyaltyRewardTimeLabel, @NonNull TextView loyaltyRewardTimeView,
      @NonNull TextView loyaltyRewardTitle) {
    this.rootView = rootView;
    this.itemSeparator = itemSeparator;
    this.loyaltyRewardAmountView = loyaltyRewardAmountView;
    this.loyaltyRewardBidContainer = loyaltyRewardBidContainer;
    this.loyaltyRewardBidLabel = loyaltyRewardBidLabel;
    this.loyaltyRewardBidView = loyaltyRewardBidView;
    this.loyaltyRewardExtraDetailView = loyaltyRewardExtraDetailView;
    this.loyaltyRewardImage = loyaltyRewardImage;
    this.loyaltyRewardImageContainer = loyaltyRewardImageContainer;
    this.loyaltyRewardImageLabel = loyaltyRewardImageLabel;
    this.loyaltyRewardImageOverlay = loyaltyRewardImageOverlay;
    this.loyaltyRewardInfoContainer = loyaltyRewardInfoContainer;
    this.loyaltyRewardItemContainer = loyaltyRewardItemContainer;
    this.loyaltyRewardQuantityView = loyaltyRewardQuantityView;
    this.loyaltyRewardTimeContainer = loyaltyRewardTimeContainer;
    this.loyaltyRewardTimeLabel = loyaltyRewardTimeLabel;
    this.loyaltyRewardTimeView = loyaltyRewardTimeView;
    this.loyaltyRewardTitle = loyaltyRewardTitle;
  }

  /**
   * Returns the root given to bind; when inflate ran with attachToParent false, the caller must
   * add this view to a parent itself.
   */
  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attach, so the root gets no LayoutParams from a parent until
   * the caller attaches it.
   */
  @NonNull
  public static LoyaltyRewardItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is passed to the inflater only so the root's layout attributes become LayoutParams that
   * fit that parent; the attach flag there is always false.
   */
  @NonNull
  public static LoyaltyRewardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.loyalty_reward_item, parent, false);
    // Attaching here rather than inside inflate keeps the inflated view, not the parent, as the
    // value bind receives; parent must be non-null whenever attachToParent is true, or addView
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each child under rootView in the same order as the fields. Once all are found, it
   * casts rootView to CardView and builds the binding, so a root of another type throws
   * ClassCastException.
   */
  @NonNull
  public static LoyaltyRewardItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is reassigned before each lookup, so after a break it names the first absent child; the
    // return inside the block is reached only when all seventeen are found.
    missingId: {
      id = R.id.item_separator;
      View itemSeparator = ViewBindings.findChildViewById(rootView, id);
      if (itemSeparator == null) {
        break missingId;
      }

      id = R.id.loyalty_reward_amount_view;
      // The generic lookup result is cast to the declared type, so a view with this id but of
      // another class throws ClassCastException instead of breaking out as missing.
      TextView loyaltyRewardAmountView = ViewBindings.findChildViewById(rootView, id);
      if (loyaltyRewardAmountView == null) {
        break missingId;
      }

      id = R.id.loyalty_reward_bid_container;
      LinearLayout loyaltyRewardBidContainer = ViewBindings.findChildViewById(rootView, id);
      if (loyaltyRewardBidContainer == null) {
        break missingId;
      }

      id = R.id.loyalty_reward_bid_label;
      TextView loyaltyRewardBidLabel = ViewBindings.findChildViewById(rootView, id);
      if (loyaltyRewardBidLabel == null) {
        break missingId;
      }

      id = R.id.loyalty_reward_bid_view;
      TextView loyaltyRewardBidView = ViewBindings.findChildViewById(rootView, id);
      if (loyaltyRewardBidView == null) {
        break missingId;
      }

      id = R.id.loyalty_reward_extra_detail_view;
      TextView loyaltyRewardExtraDetailView = ViewBindings.findChildViewById(rootView, id);
      if (loyaltyRewardExtraDetailView == null) {
        break missingId;
      }

      id = R.id.loyalty_reward_image;
      ImageView loyaltyRewardImage = ViewBindings.findChildViewById(rootView, id);
      if (loyaltyRewardImage == null) {
        break missingId;
      }

      id = R.id.loyalty_reward_image_container;
      ConstraintLayout loyaltyRewardImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (loyaltyRewardImageContainer == null) {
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

      id = R.id.loyalty_reward_item_container;
      LinearLayout loyaltyRewardItemContainer = ViewBindings.findChildViewById(rootView, id);
      if (loyaltyRewardItemContainer == null) {
        break missingId;
      }

      id = R.id.loyalty_reward_quantity_view;
      TextView loyaltyRewardQuantityView = ViewBindings.findChildViewById(rootView, id);
      if (loyaltyRewardQuantityView == null) {
        break missingId;
      }

      id = R.id.loyalty_reward_time_container;
      LinearLayout loyaltyRewardTimeContainer = ViewBindings.findChildViewById(rootView, id);
      if (loyaltyRewardTimeContainer == null) {
        break missingId;
      }

      id = R.id.loyalty_reward_time_label;
      TextView loyaltyRewardTimeLabel = ViewBindings.findChildViewById(rootView, id);
      if (loyaltyRewardTimeLabel == null) {
        break missingId;
      }

      id = R.id.loyalty_reward_time_view;
      TextView loyaltyRewardTimeView = ViewBindings.findChildViewById(rootView, id);
      if (loyaltyRewardTimeView == null) {
        break missingId;
      }

      id = R.id.loyalty_reward_title;
      TextView loyaltyRewardTitle = ViewBindings.findChildViewById(rootView, id);
      if (loyaltyRewardTitle == null) {
        break missingId;
      }

      // Every argument here has passed its null check, and the root cast happens only now, after
      // all lookups.
      return new LoyaltyRewardItemBinding((CardView) rootView, itemSeparator, loyaltyRewardAmountView,
          loyaltyRewardBidContainer, loyaltyRewardBidLabel, loyaltyRewardBidView,
          loyaltyRewardExtraDetailView, loyaltyRewardImage, loyaltyRewardImageContainer,
          loyaltyRewardImageLabel, loyaltyRewardImageOverlay, loyaltyRewardInfoContainer,
          loyaltyRewardItemContainer, loyaltyRewardQuantityView, loyaltyRewardTimeContainer,
          loyaltyRewardTimeLabel, loyaltyRewardTimeView, loyaltyRewardTitle);
    }
    // Reached only through a break. getResourceName gives the full package:type/entry name, so if
    // item_separator is found but loyalty_reward_amount_view is not, the message ends in
    // id/loyalty_reward_amount_view. Views after the first gap are never looked up, so only one
    // missing id is reported per call.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
