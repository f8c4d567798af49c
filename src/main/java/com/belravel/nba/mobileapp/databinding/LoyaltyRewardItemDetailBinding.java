/*
 * Wraps an inflated loyalty_reward_item_detail tree, a LinearLayout root holding three TextViews
 * exposed as public final fields. Both inflate methods build the tree and hand its root to bind.
 * bind looks up description, price and title in that order and throws NullPointerException naming
 * the first one it cannot find.
 */
package com.belravel.nba.mobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belravel.nba.mobileapp.R;

/**
 * View binding for the loyalty_reward_item_detail layout.
 */
public final class LoyaltyRewardItemDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView loyaltyRewardItemDescription;

  @NonNull
  public final TextView loyaltyRewardItemPrice;

  @NonNull
  public final TextView loyaltyRewardItemTitle;

  /**
   * Called only from bind, after all three views were found non-null.
   */
  private LoyaltyRewardItemDetailBinding(@NonNull LinearLayout rootView,
      @NonNull TextView loyaltyRewardItemDescription, @NonNull TextView loyaltyRewardItemPrice,
      @NonNull TextView loyaltyRewardItemTitle) {
    this.rootView = rootView;
    this.loyaltyRewardItemDescription = loyaltyRewardItemDescription;
    this.loyaltyRewardItemPrice = loyaltyRewardItemPrice;
    this.loyaltyRewardItemTitle = loyaltyRewardItemTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoyaltyRewardItemDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies LayoutParams to the inflater; attaching is a separate addView, so parent
   * must be non-null when attachToParent is true.
   */
  @NonNull
  public static LoyaltyRewardItemDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.loyalty_reward_item_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The cast of rootView to LinearLayout runs only after all three lookups succeed, so a missing
   * child is reported before a wrong root type could throw ClassCastException.
   */
  @NonNull
  public static LoyaltyRewardItemDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.loyalty_reward_item_description;
      TextView loyaltyRewardItemDescription = ViewBindings.findChildViewById(rootView, id);
      if (loyaltyRewardItemDescription == null) {
        break missingId;
      }

      id = R.id.loyalty_reward_item_price;
      TextView loyaltyRewardItemPrice = ViewBindings.findChildViewById(rootView, id);
      if (loyaltyRewardItemPrice == null) {
        break missingId;
      }

      id = R.id.loyalty_reward_item_title;
      TextView loyaltyRewardItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (loyaltyRewardItemTitle == null) {
        break missingId;
      }

      return new LoyaltyRewardItemDetailBinding((LinearLayout) rootView,
          loyaltyRewardItemDescription, loyaltyRewardItemPrice, loyaltyRewardItemTitle);
    }
    // If the description and price views exist but loyalty_reward_item_title does not, id still
    // holds the title id here and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
