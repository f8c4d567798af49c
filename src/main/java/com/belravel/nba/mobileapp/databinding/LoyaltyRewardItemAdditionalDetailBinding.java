/*
 * Maps the loyalty_reward_item_additional_detail layout, a LinearLayout root holding three
 * TextViews, onto final fields. Each inflate overload inflates the layout and hands the root to
 * bind. bind resolves the three TextViews by ID in field order and throws, naming the first
 * missing ID, if any lookup returns null.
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

public final class LoyaltyRewardItemAdditionalDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView loyaltyRewardInstructions;

  @NonNull
  public final TextView loyaltyRewardLocation;

  @NonNull
  public final TextView loyaltyRewardLocationLabel;

  private LoyaltyRewardItemAdditionalDetailBinding(@NonNull LinearLayout rootView,
      @NonNull TextView loyaltyRewardInstructions, @NonNull TextView loyaltyRewardLocation,
      @NonNull TextView loyaltyRewardLocationLabel) {
    this.rootView = rootView;
    this.loyaltyRewardInstructions = loyaltyRewardInstructions;
    this.loyaltyRewardLocation = loyaltyRewardLocation;
    this.loyaltyRewardLocationLabel = loyaltyRewardLocationLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoyaltyRewardItemAdditionalDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload uses no parent, so the returned root is detached and has no layout params
    // derived from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoyaltyRewardItemAdditionalDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout root, not parent, must reach bind, which is why attach is false here. addView
    // below performs the attach and needs a non-null parent.
    View root = inflater.inflate(R.layout.loyalty_reward_item_additional_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoyaltyRewardItemAdditionalDetailBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id still set to that lookup's ID. For example, if
    // loyalty_reward_location_label is missing, the instructions and location lookups have already
    // matched, and the message names loyalty_reward_location_label.
    missingId: {
      id = R.id.loyalty_reward_instructions;
      TextView loyaltyRewardInstructions = ViewBindings.findChildViewById(rootView, id);
      if (loyaltyRewardInstructions == null) {
        break missingId;
      }

      id = R.id.loyalty_reward_location;
      TextView loyaltyRewardLocation = ViewBindings.findChildViewById(rootView, id);
      if (loyaltyRewardLocation == null) {
        break missingId;
      }

      id = R.id.loyalty_reward_location_label;
      TextView loyaltyRewardLocationLabel = ViewBindings.findChildViewById(rootView, id);
      if (loyaltyRewardLocationLabel == null) {
        break missingId;
      }

      // The constructor is reached only after all three lookups succeed. The root must be a
      // LinearLayout for the cast to succeed.
      return new LoyaltyRewardItemAdditionalDetailBinding((LinearLayout) rootView,
          loyaltyRewardInstructions, loyaltyRewardLocation, loyaltyRewardLocationLabel);
    }
    // getResourceName converts the numeric ID into its full resource name, so the
    // NullPointerException message identifies the missing view by its entry name rather than a raw
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
