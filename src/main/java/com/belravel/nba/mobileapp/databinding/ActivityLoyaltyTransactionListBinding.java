/*
 * Binds the activity_loyalty_transaction_list layout, where the exposed container is the root
 * ConstraintLayout itself, so the binding wraps a single view.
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

public final class ActivityLoyaltyTransactionListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout loyaltyTransactionListContainer;

  private ActivityLoyaltyTransactionListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout loyaltyTransactionListContainer) {
    this.rootView = rootView;
    this.loyaltyTransactionListContainer = loyaltyTransactionListContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoyaltyTransactionListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoyaltyTransactionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params during inflation; the view is added to it below, so
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_loyalty_transaction_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoyaltyTransactionListBinding bind(@NonNull View rootView) {
    // Without this check, a null root would pass the cast and yield a binding whose two fields are
    // both null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No lookup is done: the root is cast and reused, so a root that is not a ConstraintLayout
    // throws ClassCastException.
    ConstraintLayout loyaltyTransactionListContainer = (ConstraintLayout) rootView;

    return new ActivityLoyaltyTransactionListBinding((ConstraintLayout) rootView,
        loyaltyTransactionListContainer);
  }
}
