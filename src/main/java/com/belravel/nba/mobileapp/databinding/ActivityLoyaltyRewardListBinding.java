/*
 * Binds the activity_loyalty_reward_list layout; the container field and the root are one and the
 * same ConstraintLayout, so bind performs no id lookups.
 */
package com.belravel.nba.mobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.belravel.nba.mobileapp.R;

public final class ActivityLoyaltyRewardListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout loyaltyRewardListContainer;

  private ActivityLoyaltyRewardListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout loyaltyRewardListContainer) {
    this.rootView = rootView;
    this.loyaltyRewardListContainer = loyaltyRewardListContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoyaltyRewardListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoyaltyRewardListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false, so layout params are taken from parent while attaching stays
    // under this method's control; parent must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.activity_loyalty_reward_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoyaltyRewardListBinding bind(@NonNull View rootView) {
    // A null root is rejected with the message rootView, rather than producing a binding whose
    // fields are null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Same object as rootView; a root of any other class throws ClassCastException at this cast.
    ConstraintLayout loyaltyRewardListContainer = (ConstraintLayout) rootView;

    return new ActivityLoyaltyRewardListBinding((ConstraintLayout) rootView,
        loyaltyRewardListContainer);
  }
}
