/*
 * Binds the loyalty_item_transaction layout to six final view fields. The layout's
 * ConstraintLayout root contains a Barrier, two LinearLayouts and three TextViews. The two inflate
 * overloads inflate the layout and then delegate to bind. bind resolves each child by ID and
 * returns a binding only if all six exist; otherwise it throws and names the first missing ID.
 */
package com.belravel.nba.mobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belravel.nba.mobileapp.R;

public final class LoyaltyItemTransactionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier loyaltyTransactionBarrier;

  @NonNull
  public final LinearLayout loyaltyTransactionContainer1;

  @NonNull
  public final LinearLayout loyaltyTransactionContainer2;

  @NonNull
  public final TextView loyaltyTransactionDetails;

  @NonNull
  public final TextView loyaltyTransactionPoints;

  @NonNull
  public final TextView loyaltyTransactionTime;

  private LoyaltyItemTransactionBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier loyaltyTransactionBarrier,
      @NonNull LinearLayout loyaltyTransactionContainer1,
      @NonNull LinearLayout loyaltyTransactionContainer2,
      @NonNull TextView loyaltyTransactionDetails, @NonNull TextView loyaltyTransactionPoints,
      @NonNull TextView loyaltyTransactionTime) {
    this.rootView = rootView;
    this.loyaltyTransactionBarrier = loyaltyTransactionBarrier;
    this.loyaltyTransactionContainer1 = loyaltyTransactionContainer1;
    this.loyaltyTransactionContainer2 = loyaltyTransactionContainer2;
    this.loyaltyTransactionDetails = loyaltyTransactionDetails;
    this.loyaltyTransactionPoints = loyaltyTransactionPoints;
    this.loyaltyTransactionTime = loyaltyTransactionTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoyaltyItemTransactionBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload is shorthand for inflating with no parent and without attaching. The resulting
    // root has no layout params taken from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoyaltyItemTransactionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false here keeps inflate returning the layout root instead of parent, because bind must
    // be handed that root. Attaching is done by hand just below, and that step needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.loyalty_item_transaction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoyaltyItemTransactionBinding bind(@NonNull View rootView) {
    // Each step overwrites id before its lookup. After a break, id therefore still holds the ID
    // that came back null, and the error message depends on this.
    int id;
    // The Barrier is looked up like any other child, so a layout without
    // loyalty_transaction_barrier fails binding just as a missing TextView would. For example, if
    // loyalty_transaction_container2 is missing, the barrier and container1 lookups have already
    // matched, and the break leaves id at R.id.loyalty_transaction_container2. details, points and
    // time are never searched.
    missingId: {
      id = R.id.loyalty_transaction_barrier;
      Barrier loyaltyTransactionBarrier = ViewBindings.findChildViewById(rootView, id);
      if (loyaltyTransactionBarrier == null) {
        break missingId;
      }

      id = R.id.loyalty_transaction_container1;
      LinearLayout loyaltyTransactionContainer1 = ViewBindings.findChildViewById(rootView, id);
      if (loyaltyTransactionContainer1 == null) {
        break missingId;
      }

      id = R.id.loyalty_transaction_container2;
      LinearLayout loyaltyTransactionContainer2 = ViewBindings.findChildViewById(rootView, id);
      if (loyaltyTransactionContainer2 == null) {
        break missingId;
      }

      id = R.id.loyalty_transaction_details;
      TextView loyaltyTransactionDetails = ViewBindings.findChildViewById(rootView, id);
      if (loyaltyTransactionDetails == null) {
        break missingId;
      }

      id = R.id.loyalty_transaction_points;
      TextView loyaltyTransactionPoints = ViewBindings.findChildViewById(rootView, id);
      if (loyaltyTransactionPoints == null) {
        break missingId;
      }

      id = R.id.loyalty_transaction_time;
      TextView loyaltyTransactionTime = ViewBindings.findChildViewById(rootView, id);
      if (loyaltyTransactionTime == null) {
        break missingId;
      }

      // The constructor is reached only when all six lookups returned non-null. The root must be a
      // ConstraintLayout, or the cast throws.
      return new LoyaltyItemTransactionBinding((ConstraintLayout) rootView,
          loyaltyTransactionBarrier, loyaltyTransactionContainer1, loyaltyTransactionContainer2,
          loyaltyTransactionDetails, loyaltyTransactionPoints, loyaltyTransactionTime);
    }
    // The numeric ID is converted to its resource name, which ends in id/ followed by the entry
    // name. A failure therefore reads, for example, "Missing required view with ID:
    // …id/loyalty_transaction_container2".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
