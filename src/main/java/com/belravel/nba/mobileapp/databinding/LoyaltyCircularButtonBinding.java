/*
 * Gives typed access to the loyalty_circular_button layout, whose root view is itself a Button.
 * The binding therefore exposes that one view twice, once as the root and once as
 * loyaltyCircularButton. Both inflate overloads end in bind, which only checks for null and casts.
 */
package com.belravel.nba.mobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belravel.nba.mobileapp.R;

public final class LoyaltyCircularButtonBinding implements ViewBinding {
  @NonNull
  private final Button rootView;

  @NonNull
  public final Button loyaltyCircularButton;

  private LoyaltyCircularButtonBinding(@NonNull Button rootView,
      @NonNull Button loyaltyCircularButton) {
    this.rootView = rootView;
    this.loyaltyCircularButton = loyaltyCircularButton;
  }

  @Override
  @NonNull
  public Button getRoot() {
    return rootView;
  }

  @NonNull
  public static LoyaltyCircularButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoyaltyCircularButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout's own root rather than parent, which
    // is what bind needs. A non-null parent still supplies layout params. When attachToParent is
    // true, parent must not be null.
    View root = inflater.inflate(R.layout.loyalty_circular_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoyaltyCircularButtonBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // There are no child lookups. The root must be a Button, or the cast throws
    // ClassCastException.
    Button loyaltyCircularButton = (Button) rootView;

    return new LoyaltyCircularButtonBinding((Button) rootView, loyaltyCircularButton);
  }
}
