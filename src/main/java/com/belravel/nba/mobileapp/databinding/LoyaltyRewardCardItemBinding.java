/*
 * Wraps the loyalty_reward_card_item layout, whose ConstraintLayout root has no child views
 * exposed as fields, so getRoot is the only accessor. Both inflate overloads pass the inflated
 * root to bind.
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

public final class LoyaltyRewardCardItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private LoyaltyRewardCardItemBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoyaltyRewardCardItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoyaltyRewardCardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching so that bind receives the layout root itself. The
    // attach step below requires a non-null parent.
    View root = inflater.inflate(R.layout.loyalty_reward_card_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoyaltyRewardCardItemBinding bind(@NonNull View rootView) {
    // No child lookups happen here, so this null check is the only validation before the cast. A
    // null root throws a NullPointerException whose message is "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a ConstraintLayout throws ClassCastException here.
    return new LoyaltyRewardCardItemBinding((ConstraintLayout) rootView);
  }
}
