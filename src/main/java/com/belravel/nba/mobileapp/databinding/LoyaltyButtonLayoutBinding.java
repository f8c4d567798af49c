/*
 * Holds typed references to the six views of the loyalty button layout. inflate creates the layout
 * and passes its root to bind. bind looks up each required id under that root and builds the
 * binding only when all six are found; otherwise it throws, naming the first missing id. A
 * constructed binding therefore always has non-null views.
 */
package com.belravel.nba.mobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.belravel.nba.mobileapp.R;

/**
 * Typed references to R.layout.loyalty_button_layout: the two buttons (icon and label) of the reward detail screen.
 */
public final class LoyaltyButtonLayoutBinding implements ViewBinding {
  /**
   * bind casts the root to LinearLayout, so the layout's root element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Button 1's icon; the labels and button 2's views follow the same pattern.
   */
  @NonNull
  public final ImageView loyaltyRewardButton1Image;

  @NonNull
  public final TextView loyaltyRewardButton1Label;

  @NonNull
  public final ImageView loyaltyRewardButton2Image;

  @NonNull
  public final TextView loyaltyRewardButton2Label;

  /**
   * The container of each button, which holds its icon and label.
   */
  @NonNull
  public final LinearLayout loyaltyRewardItemButton1;

  @NonNull
  public final LinearLayout loyaltyRewardItemButton2;

  /**
   * Private, so that only bind creates bindings, after every lookup has succeeded.
   */
  private LoyaltyButtonLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView loyaltyRewardButton1Image, @NonNull TextView loyaltyRewardButton1Label,
      @NonNull ImageView loyaltyRewardButton2Image, @NonNull TextView loyaltyRewardButton2Label,
      @NonNull LinearLayout loyaltyRewardItemButton1, @NonNull LinearLayout loyaltyRewardItemButton2) {
    this.rootView = rootView;
    this.loyaltyRewardButton1Image = loyaltyRewardButton1Image;
    this.loyaltyRewardButton1Label = loyaltyRewardButton1Label;
    this.loyaltyRewardButton2Image = loyaltyRewardButton2Image;
    this.loyaltyRewardButton2Label = loyaltyRewardButton2Label;
    this.loyaltyRewardItemButton1 = loyaltyRewardItemButton1;
    this.loyaltyRewardItemButton2 = loyaltyRewardItemButton2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoyaltyButtonLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params from the XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoyaltyButtonLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached, so the parent only supplies layout params; attachToParent true
    // therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.loyalty_button_layout, parent, false);
    if (attachToParent) {
      // Adding the view here keeps root as the inflated view; inflating with attach set to true
      // would return the parent instead.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoyaltyButtonLayoutBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so that after a break it names the missing view.
    int id;
    // Any failed lookup breaks out to the error path below, while success returns from inside the
    // block.
    missingId: {
      id = R.id.loyalty_reward_button1_image;
      // Searches the root's children in the order listed, so the first missing id is the one
      // reported.
      ImageView loyaltyRewardButton1Image = ViewBindings.findChildViewById(rootView, id);
      if (loyaltyRewardButton1Image == null) {
        break missingId;
      }

      id = R.id.loyalty_reward_button1_label;
      TextView loyaltyRewardButton1Label = ViewBindings.findChildViewById(rootView, id);
      if (loyaltyRewardButton1Label == null) {
        break missingId;
      }

      id = R.id.loyalty_reward_button2_image;
      ImageView loyaltyRewardButton2Image = ViewBindings.findChildViewById(rootView, id);
      if (loyaltyRewardButton2Image == null) {
        break missingId;
      }

      id = R.id.loyalty_reward_button2_label;
      TextView loyaltyRewardButton2Label = ViewBindings.findChildViewById(rootView, id);
      if (loyaltyRewardButton2Label == null) {
        break missingId;
      }

      id = R.id.loyalty_reward_item_button1;
      LinearLayout loyaltyRewardItemButton1 = ViewBindings.findChildViewById(rootView, id);
      if (loyaltyRewardItemButton1 == null) {
        break missingId;
      }

      id = R.id.loyalty_reward_item_button2;
      LinearLayout loyaltyRewardItemButton2 = ViewBindings.findChildViewById(rootView, id);
      if (loyaltyRewardItemButton2 == null) {
        break missingId;
      }

      // Reached only when all six views were found.
      return new LoyaltyButtonLayoutBinding((LinearLayout) rootView, loyaltyRewardButton1Image,
          loyaltyRewardButton1Label, loyaltyRewardButton2Image, loyaltyRewardButton2Label,
          loyaltyRewardItemButton1, loyaltyRewardItemButton2);
    }
    // For example, a missing button 2 label gives "Missing required view with ID:
    // <package>:id/loyalty_reward_button2_label".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
