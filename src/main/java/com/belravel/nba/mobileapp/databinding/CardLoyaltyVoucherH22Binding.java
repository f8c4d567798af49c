/*
 * Wraps the loyalty voucher card layout so callers get typed references to its input field, label,
 * submit text, inner container, spinner frame and spinner without repeated lookups. Either inflate
 * overload creates the view tree and hands it to bind. bind resolves each required child by id and
 * builds the object only when all of them are found. A tree missing any of them fails at once,
 * naming the first absent id. The root's type is fixed by the cast in bind, and the held views
 * never change after construction.
 */
package com.belravel.nba.mobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belravel.common.android.ui.ProgressSpinner;
import com.belravel.nba.mobile.home.cards.ui.AnalyticsReportingCardView;
import com.belravel.nba.mobileapp.R;

public final class CardLoyaltyVoucherH22Binding implements ViewBinding {
  @NonNull
  private final AnalyticsReportingCardView rootView;

  @NonNull
  public final EditText cardLoyaltyVoucherInput;

  @NonNull
  public final TextView cardLoyaltyVoucherLabel;

  @NonNull
  public final TextView cardLoyaltyVoucherSubmit;

  @NonNull
  public final ConstraintLayout cardParentContainer;

  @NonNull
  public final RelativeLayout containerSpinnerFrame;

  @NonNull
  public final ProgressSpinner itemSpinner;

  /**
   * Private, so bind is the only way to build an instance, which keeps every public field non-null
   * once construction finishes.
   */
  private CardLoyaltyVoucherH22Binding(@NonNull AnalyticsReportingCardView rootView,
      @NonNull EditText cardLoyaltyVoucherInput, @NonNull TextView cardLoyaltyVoucherLabel,
      @NonNull TextView cardLoyaltyVoucherSubmit,
      @NonNull ConstraintLayout cardParentContainer,
      @NonNull RelativeLayout containerSpinnerFrame, @NonNull ProgressSpinner itemSpinner) {
    this.rootView = rootView;
    this.cardLoyaltyVoucherInput = cardLoyaltyVoucherInput;
    this.cardLoyaltyVoucherLabel = cardLoyaltyVoucherLabel;
    this.cardLoyaltyVoucherSubmit = cardLoyaltyVoucherSubmit;
    this.cardParentContainer = cardParentContainer;
    this.containerSpinnerFrame = containerSpinnerFrame;
    this.itemSpinner = itemSpinner;
  }

  @Override
  @NonNull
  public AnalyticsReportingCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardLoyaltyVoucherH22Binding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the layout root has no container to resolve its layout attributes
    // against; callers that will place the view in a parent should use the three-argument overload
    // instead.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardLoyaltyVoucherH22Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters for the root, and
    // false keeps the root detached. Attaching is done separately below so that bind always
    // receives the layout root; an attaching inflate would return the parent instead.
    View root = inflater.inflate(R.layout.card_loyalty_voucher_h22, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardLoyaltyVoucherH22Binding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break out of the labelled block it names
    // exactly the view that was not found.
    int id;
    missingId: {
      id = R.id.card_loyalty_voucher_input;
      EditText cardLoyaltyVoucherInput = ViewBindings.findChildViewById(rootView, id);
      if (cardLoyaltyVoucherInput == null) {
        break missingId;
      }

      id = R.id.card_loyalty_voucher_label;
      TextView cardLoyaltyVoucherLabel = ViewBindings.findChildViewById(rootView, id);
      if (cardLoyaltyVoucherLabel == null) {
        break missingId;
      }

      id = R.id.card_loyalty_voucher_submit;
      TextView cardLoyaltyVoucherSubmit = ViewBindings.findChildViewById(rootView, id);
      if (cardLoyaltyVoucherSubmit == null) {
        break missingId;
      }

      id = R.id.card_parent_container;
      ConstraintLayout cardParentContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardParentContainer == null) {
        break missingId;
      }

      id = R.id.container_spinner_frame;
      RelativeLayout containerSpinnerFrame = ViewBindings.findChildViewById(rootView, id);
      if (containerSpinnerFrame == null) {
        break missingId;
      }

      id = R.id.item_spinner;
      ProgressSpinner itemSpinner = ViewBindings.findChildViewById(rootView, id);
      if (itemSpinner == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not an
      // AnalyticsReportingCardView, even when all six children were found.
      return new CardLoyaltyVoucherH22Binding((AnalyticsReportingCardView) rootView,
          cardLoyaltyVoucherInput, cardLoyaltyVoucherLabel, cardLoyaltyVoucherSubmit,
          cardParentContainer, containerSpinnerFrame, itemSpinner);
    }
    // Example: if both the input and the spinner are absent, the very first check breaks. The
    // message then names only card_loyalty_voucher_input, in the resource-name form
    // package:id/card_loyalty_voucher_input.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
