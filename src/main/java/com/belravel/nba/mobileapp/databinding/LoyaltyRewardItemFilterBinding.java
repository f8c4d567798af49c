/*
 * Binds the loyalty_reward_item_filter tree, a LinearLayout root with a RadioGroup and a TextView
 * under fixed ids, to public fields. inflate builds the tree from the layout resource and defers
 * to bind. bind finds the RadioGroup, then the TextView, and throws NullPointerException naming
 * whichever id is absent first.
 */
package com.belravel.nba.mobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belravel.nba.mobileapp.R;

/**
 * View binding for the loyalty_reward_item_filter layout.
 */
public final class LoyaltyRewardItemFilterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as RadioGroup, so a view with this id of any other class makes bind throw
   * ClassCastException rather than report it missing.
   */
  @NonNull
  public final RadioGroup loyaltyRewardItemFilterCategory;

  @NonNull
  public final TextView loyaltyRewardItemFilterTitle;

  private LoyaltyRewardItemFilterBinding(@NonNull LinearLayout rootView,
      @NonNull RadioGroup loyaltyRewardItemFilterCategory,
      @NonNull TextView loyaltyRewardItemFilterTitle) {
    this.rootView = rootView;
    this.loyaltyRewardItemFilterCategory = loyaltyRewardItemFilterCategory;
    this.loyaltyRewardItemFilterTitle = loyaltyRewardItemFilterTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoyaltyRewardItemFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The tree is inflated with attach false and added afterwards, so bind always gets the layout
   * root; attachToParent true needs a non-null parent.
   */
  @NonNull
  public static LoyaltyRewardItemFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.loyalty_reward_item_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Needs rootView to be a LinearLayout containing both ids; the cast happens only after both are
   * found.
   */
  @NonNull
  public static LoyaltyRewardItemFilterBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.loyalty_reward_item_filter_category;
      RadioGroup loyaltyRewardItemFilterCategory = ViewBindings.findChildViewById(rootView, id);
      if (loyaltyRewardItemFilterCategory == null) {
        break missingId;
      }

      id = R.id.loyalty_reward_item_filter_title;
      TextView loyaltyRewardItemFilterTitle = ViewBindings.findChildViewById(rootView, id);
      if (loyaltyRewardItemFilterTitle == null) {
        break missingId;
      }

      return new LoyaltyRewardItemFilterBinding((LinearLayout) rootView,
          loyaltyRewardItemFilterCategory, loyaltyRewardItemFilterTitle);
    }
    // Reached only by a break; when both views are absent, the message names
    // loyalty_reward_item_filter_category because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
