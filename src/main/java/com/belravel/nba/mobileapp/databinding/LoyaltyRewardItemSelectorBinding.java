/*
 * Binds the loyalty_reward_item_selector tree, a LinearLayout root holding a LinearLayout and a
 * TextView, to two public fields. The inflate methods build the tree from
 * R.layout.loyalty_reward_item_selector and pass its root to bind. bind looks up the category
 * container and then the title, and throws NullPointerException with the first missing id.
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
 * View binding for the loyalty_reward_item_selector layout.
 */
public final class LoyaltyRewardItemSelectorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A LinearLayout, unlike the RadioGroup in the filter binding, so it offers no checked-state
   * methods and a RadioGroup placed under this id would still be accepted since it extends
   * LinearLayout.
   */
  @NonNull
  public final LinearLayout loyaltyRewardItemSelectorCategory;

  @NonNull
  public final TextView loyaltyRewardItemSelectorTitle;

  private LoyaltyRewardItemSelectorBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout loyaltyRewardItemSelectorCategory,
      @NonNull TextView loyaltyRewardItemSelectorTitle) {
    this.rootView = rootView;
    this.loyaltyRewardItemSelectorCategory = loyaltyRewardItemSelectorCategory;
    this.loyaltyRewardItemSelectorTitle = loyaltyRewardItemSelectorTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoyaltyRewardItemSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true the root is added to parent after inflation, so parent must then be
   * non-null; with false, parent only shapes the LayoutParams.
   */
  @NonNull
  public static LoyaltyRewardItemSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.loyalty_reward_item_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Casts rootView to LinearLayout once both children are found; any other root type throws
   * ClassCastException.
   */
  @NonNull
  public static LoyaltyRewardItemSelectorBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.loyalty_reward_item_selector_category;
      LinearLayout loyaltyRewardItemSelectorCategory = ViewBindings.findChildViewById(rootView, id);
      if (loyaltyRewardItemSelectorCategory == null) {
        break missingId;
      }

      id = R.id.loyalty_reward_item_selector_title;
      TextView loyaltyRewardItemSelectorTitle = ViewBindings.findChildViewById(rootView, id);
      if (loyaltyRewardItemSelectorTitle == null) {
        break missingId;
      }

      return new LoyaltyRewardItemSelectorBinding((LinearLayout) rootView,
          loyaltyRewardItemSelectorCategory, loyaltyRewardItemSelectorTitle);
    }
    // id holds the last id tried, which is the first one not found, so a missing title with a
    // present category yields a message ending in id/loyalty_reward_item_selector_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
