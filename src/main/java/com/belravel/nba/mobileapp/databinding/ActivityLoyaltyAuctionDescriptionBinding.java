/*
 * Binds the views of the activity_loyalty_auction_description layout to typed final fields, so
 * callers can reach each view without doing their own id lookups. A caller either inflates the
 * layout through one of the inflate methods, which both end in bind, or passes an already inflated
 * root straight to bind. bind looks up each required id under the root in a fixed order. Only when
 * every view is found does it hand them all to the private constructor. The first id it cannot
 * find stops the search and is reported by resource name in a NullPointerException, so a binding
 * never exists with a field left unset.
 */
package com.belravel.nba.mobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belravel.nba.mobile.home.cards.ui.RoundedCardImageView;
import com.belravel.nba.mobileapp.R;

/**
 * Instances come only from bind, because the constructor is private, so every field holds a view
 * found under the same root that getRoot returns.
 */
public final class ActivityLoyaltyAuctionDescriptionBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; bind casts the given view to NestedScrollView, so
   * the layout's root must be of that type.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Held as a plain View, so only View methods are available on it without a further cast.
   */
  @NonNull
  public final View itemSeparator;

  @NonNull
  public final TextView loyaltyAuctionAmountView;

  @NonNull
  public final TextView loyaltyAuctionBidButton;

  @NonNull
  public final LinearLayout loyaltyAuctionBidContainer;

  /**
   * Typed as EditText, the only field in this binding whose class accepts text entry.
   */
  @NonNull
  public final EditText loyaltyAuctionBidInput;

  @NonNull
  public final TextView loyaltyAuctionBidLabel;

  @NonNull
  public final ConstraintLayout loyaltyAuctionContainer;

  /**
   * A Guideline is held like any other view, and bind treats it as required just the same.
   */
  @NonNull
  public final Guideline loyaltyAuctionContainerGuideline;

  /**
   * Uses the RoundedCardImageView type from the home cards package; the lookup result in bind is
   * assigned straight to it, so a view of another class under that id fails with
   * ClassCastException.
   */
  @NonNull
  public final RoundedCardImageView loyaltyAuctionImage;

  @NonNull
  public final TextView loyaltyAuctionIncrement;

  @NonNull
  public final LinearLayout loyaltyAuctionIncrementContainer;

  @NonNull
  public final TextView loyaltyAuctionIncrementLabel;

  @NonNull
  public final LinearLayout loyaltyAuctionInfoContainer;

  @NonNull
  public final TextView loyaltyAuctionItemDescription;

  @NonNull
  public final TextView loyaltyAuctionItemTitle;

  @NonNull
  public final LinearLayout loyaltyAuctionMinBidContainer;

  @NonNull
  public final TextView loyaltyAuctionMinBidLabel;

  @NonNull
  public final LinearLayout loyaltyAuctionTimeContainer;

  @NonNull
  public final TextView loyaltyAuctionTimeLabel;

  @NonNull
  public final TextView loyaltyAuctionTimeView;

  /**
   * Stores the views as given, without checks; its only caller here is bind, which has already
   * rejected every missing view.
   */
  private ActivityLoyaltyAuctionDescriptionBinding(@NonNull NestedScrollView rootView,
      @NonNull View itemSeparator, @NonNull TextView loyaltyAuctionAmountView,
      @NonNull TextView loyaltyAuctionBidButton, @NonNull LinearLayout loyaltyAuctionBidContainer,
      @NonNull EditText loyaltyAuctionBidInput, @NonNull TextView loyaltyAuctionBidLabel,
      @NonNull ConstraintLayout loyaltyAuctionContainer,
      @NonNull Guideline loyaltyAuctionContainerGuideline,
      @NonNull RoundedCardImageView loyaltyAuctionImage, @NonNull TextView loyaltyAuctionIncrement,
      @NonNull LinearLayout loyaltyAuctionIncrementContainer,
      @NonNull TextView loyaltyAuctionIncrementLabel,
      @NonNull LinearLayout loyaltyAuctionInfoContainer,
      @NonNull TextView loyaltyAuctionItemDescription, @NonNull TextView loyaltyAuctionItemTitle,
      @NonNull LinearLayout loyaltyAuctionMinBidContainer,
      @NonNull TextView loyaltyAuctionMinBidLabel,
      @NonNull LinearLayout loyaltyAuctionTimeContainer, @NonNull TextView loyaltyAuctionTimeLabel,
      @NonNull TextView loyaltyAuctionTimeView) {
    this.rootView = rootView;
    this.itemSeparator = itemSeparator;
    this.loyaltyAuctionAmountView = loyaltyAuctionAmountView;
    this.loyaltyAuctionBidButton = loyaltyAuctionBidButton;
    this.loyaltyAuctionBidContainer = loyaltyAuctionBidContainer;
    this.loyaltyAuctionBidInput = loyaltyAuctionBidInput;
    this.loyaltyAuctionBidLabel = loyaltyAuctionBidLabel;
    this.loyaltyAuctionContainer = loyaltyAuctionContainer;
    this.loyaltyAuctionContainerGuideline = loyaltyAuctionContainerGuideline;
    this.loyaltyAuctionImage = loyaltyAuctionImage;
    this.loyaltyAuctionIncrement = loyaltyAuctionIncrement;
    this.loyaltyAuctionIncrementContainer = loyaltyAuctionIncrementContainer;
    this.loyaltyAuctionIncrementLabel = loyaltyAuctionIncrementLabel;
    this.loyaltyAuctionInfoContainer = loyaltyAuctionInfoContainer;
    this.loyaltyAuctionItemDescription = loyaltyAuctionItemDescription;
    this.loyaltyAuctionItemTitle = loyaltyAuctionItemTitle;
    this.loyaltyAuctionMinBidContainer = loyaltyAuctionMinBidContainer;
    this.loyaltyAuctionMinBidLabel = loyaltyAuctionMinBidLabel;
    this.loyaltyAuctionTimeContainer = loyaltyAuctionTimeContainer;
    this.loyaltyAuctionTimeLabel = loyaltyAuctionTimeLabel;
    this.loyaltyAuctionTimeView = loyaltyAuctionTimeView;
  }

  /**
   * Returns the root that was passed to bind, narrowed from View to NestedScrollView.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is attached nowhere and gets no layout params from a
   * container; the caller must place getRoot() in a hierarchy itself.
   */
  @NonNull
  public static ActivityLoyaltyAuctionDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoyaltyAuctionDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attach false lets the inflater build layout params that suit
    // parent, and leaves adding the view to the next step.
    View root = inflater.inflate(R.layout.activity_loyalty_auction_description, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so the returned fields are the same view objects that now sit
    // inside parent.
    return bind(root);
  }

  /**
   * Besides the NullPointerException for a missing id, a ClassCastException follows if a found
   * view does not match its field's type or if the root is not a NestedScrollView.
   */
  @NonNull
  public static ActivityLoyaltyAuctionDescriptionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // id is set before each lookup because the code after this block reads whatever value id held
    // when break ran.
    missingId: {
      // Lookups run in this fixed order: if both item_separator and loyalty_auction_time_view were
      // absent, only item_separator would be reported, since the first break ends the search.
      id = R.id.item_separator;
      View itemSeparator = ViewBindings.findChildViewById(rootView, id);
      if (itemSeparator == null) {
        break missingId;
      }

      id = R.id.loyalty_auction_amount_view;
      TextView loyaltyAuctionAmountView = ViewBindings.findChildViewById(rootView, id);
      if (loyaltyAuctionAmountView == null) {
        break missingId;
      }

      id = R.id.loyalty_auction_bid_button;
      TextView loyaltyAuctionBidButton = ViewBindings.findChildViewById(rootView, id);
      if (loyaltyAuctionBidButton == null) {
        break missingId;
      }

      id = R.id.loyalty_auction_bid_container;
      LinearLayout loyaltyAuctionBidContainer = ViewBindings.findChildViewById(rootView, id);
      if (loyaltyAuctionBidContainer == null) {
        break missingId;
      }

      id = R.id.loyalty_auction_bid_input;
      // The generic lookup result is checked against EditText on assignment, so a plain TextView
      // with this id would throw ClassCastException rather than take the break.
      EditText loyaltyAuctionBidInput = ViewBindings.findChildViewById(rootView, id);
      if (loyaltyAuctionBidInput == null) {
        break missingId;
      }

      id = R.id.loyalty_auction_bid_label;
      TextView loyaltyAuctionBidLabel = ViewBindings.findChildViewById(rootView, id);
      if (loyaltyAuctionBidLabel == null) {
        break missingId;
      }

      id = R.id.loyalty_auction_container;
      ConstraintLayout loyaltyAuctionContainer = ViewBindings.findChildViewById(rootView, id);
      if (loyaltyAuctionContainer == null) {
        break missingId;
      }

      id = R.id.loyalty_auction_container_guideline;
      Guideline loyaltyAuctionContainerGuideline = ViewBindings.findChildViewById(rootView, id);
      if (loyaltyAuctionContainerGuideline == null) {
        break missingId;
      }

      id = R.id.loyalty_auction_image;
      RoundedCardImageView loyaltyAuctionImage = ViewBindings.findChildViewById(rootView, id);
      if (loyaltyAuctionImage == null) {
        break missingId;
      }

      id = R.id.loyalty_auction_increment;
      TextView loyaltyAuctionIncrement = ViewBindings.findChildViewById(rootView, id);
      if (loyaltyAuctionIncrement == null) {
        break missingId;
      }

      id = R.id.loyalty_auction_increment_container;
      LinearLayout loyaltyAuctionIncrementContainer = ViewBindings.findChildViewById(rootView, id);
      if (loyaltyAuctionIncrementContainer == null) {
        break missingId;
      }

      id = R.id.loyalty_auction_increment_label;
      TextView loyaltyAuctionIncrementLabel = ViewBindings.findChildViewById(rootView, id);
      if (loyaltyAuctionIncrementLabel == null) {
        break missingId;
      }

      id = R.id.loyalty_auction_info_container;
      LinearLayout loyaltyAuctionInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (loyaltyAuctionInfoContainer == null) {
        break missingId;
      }

      id = R.id.loyalty_auction_item_description;
      TextView loyaltyAuctionItemDescription = ViewBindings.findChildViewById(rootView, id);
      if (loyaltyAuctionItemDescription == null) {
        break missingId;
      }

      id = R.id.loyalty_auction_item_title;
      TextView loyaltyAuctionItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (loyaltyAuctionItemTitle == null) {
        break missingId;
      }

      id = R.id.loyalty_auction_min_bid_container;
      LinearLayout loyaltyAuctionMinBidContainer = ViewBindings.findChildViewById(rootView, id);
      if (loyaltyAuctionMinBidContainer == null) {
        break missingId;
      }

      id = R.id.loyalty_auction_min_bid_label;
      TextView loyaltyAuctionMinBidLabel = ViewBindings.findChildViewById(rootView, id);
      if (loyaltyAuctionMinBidLabel == null) {
        break missingId;
      }

      id = R.id.loyalty_auction_time_container;
      LinearLayout loyaltyAuctionTimeContainer = ViewBindings.findChildViewById(rootView, id);
      if (loyaltyAuctionTimeContainer == null) {
        break missingId;
      }

      id = R.id.loyalty_auction_time_label;
      TextView loyaltyAuctionTimeLabel = ViewBindings.findChildViewById(rootView, id);
      if (loyaltyAuctionTimeLabel == null) {
        break missingId;
      }

      id = R.id.loyalty_auction_time_view;
      TextView loyaltyAuctionTimeView = ViewBindings.findChildViewById(rootView, id);
      if (loyaltyAuctionTimeView == null) {
        break missingId;
      }

      // The root itself is never checked by the lookups, so a root of another type passes all of
      // them and fails only at this cast.
      return new ActivityLoyaltyAuctionDescriptionBinding((NestedScrollView) rootView,
          itemSeparator, loyaltyAuctionAmountView, loyaltyAuctionBidButton,
          loyaltyAuctionBidContainer, loyaltyAuctionBidInput, loyaltyAuctionBidLabel,
          loyaltyAuctionContainer, loyaltyAuctionContainerGuideline, loyaltyAuctionImage,
          loyaltyAuctionIncrement, loyaltyAuctionIncrementContainer, loyaltyAuctionIncrementLabel,
          loyaltyAuctionInfoContainer, loyaltyAuctionItemDescription, loyaltyAuctionItemTitle,
          loyaltyAuctionMinBidContainer, loyaltyAuctionMinBidLabel, loyaltyAuctionTimeContainer,
          loyaltyAuctionTimeLabel, loyaltyAuctionTimeView);
    }
    // getResourceName turns the numeric id into its full name of the form package:id/entry, so a
    // missing bid button is reported as package:id/loyalty_auction_bid_button.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by that name, and nothing else is done before the
    // throw.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
