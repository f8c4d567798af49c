/*
 * Binds the loyalty_item_transaction_header layout, a LinearLayout root with a single required
 * TextView child. Either inflate overload inflates the layout and passes the root to bind. bind
 * looks up the label by ID and throws a NullPointerException naming that ID if it is absent.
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

public final class LoyaltyItemTransactionHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView loyaltyTransactionHeaderLabel;

  private LoyaltyItemTransactionHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView loyaltyTransactionHeaderLabel) {
    this.rootView = rootView;
    this.loyaltyTransactionHeaderLabel = loyaltyTransactionHeaderLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoyaltyItemTransactionHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload inflates with no parent and leaves the root detached, so the caller is
    // responsible for adding it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoyaltyItemTransactionHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so that the returned view is the layout root. Attaching is
    // a separate step below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.loyalty_item_transaction_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoyaltyItemTransactionHeaderBinding bind(@NonNull View rootView) {
    int id;
    // With only one lookup, the break can fire only for loyalty_transaction_header_label. The
    // labelled block keeps the same failure path as bindings that look up several views.
    missingId: {
      id = R.id.loyalty_transaction_header_label;
      TextView loyaltyTransactionHeaderLabel = ViewBindings.findChildViewById(rootView, id);
      if (loyaltyTransactionHeaderLabel == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new LoyaltyItemTransactionHeaderBinding((LinearLayout) rootView,
          loyaltyTransactionHeaderLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
