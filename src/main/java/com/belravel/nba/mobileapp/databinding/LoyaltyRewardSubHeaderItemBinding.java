/*
 * Binds the loyalty_reward_sub_header_item tree, a LinearLayout root with one TextView. With only
 * one id to check, bind tests it directly instead of using a labelled block. It throws
 * NullPointerException with the resource name when the view is missing and otherwise casts the
 * root to LinearLayout.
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
 * View binding for the loyalty_reward_sub_header_item layout.
 */
public final class LoyaltyRewardSubHeaderItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView loyaltyRewardSubHeader;

  /**
   * Reached only from bind, after the sub-header view was found.
   */
  private LoyaltyRewardSubHeaderItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView loyaltyRewardSubHeader) {
    this.rootView = rootView;
    this.loyaltyRewardSubHeader = loyaltyRewardSubHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoyaltyRewardSubHeaderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, since addView is called on it after
   * inflating with attach false.
   */
  @NonNull
  public static LoyaltyRewardSubHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.loyalty_reward_sub_header_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoyaltyRewardSubHeaderItemBinding bind(@NonNull View rootView) {
    TextView loyaltyRewardSubHeader =
        ViewBindings.findChildViewById(rootView, R.id.loyalty_reward_sub_header);
    // The constant id is resolved here, so the message always ends in
    // id/loyalty_reward_sub_header.
    if (loyaltyRewardSubHeader == null) {
      String missingId =
          rootView.getResources().getResourceName(R.id.loyalty_reward_sub_header);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root cast comes after the child check, so a root that lacks the child reports the
    // missing child first, even if it is not a LinearLayout.
    return new LoyaltyRewardSubHeaderItemBinding((LinearLayout) rootView, loyaltyRewardSubHeader);
  }
}
