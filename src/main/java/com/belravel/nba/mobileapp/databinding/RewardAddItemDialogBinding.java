/*
 * Binds the reward_add_item_dialog tree to nine public fields. The fields hold an EditText, a
 * CardView, two LinearLayout groups and five TextViews, all found under a LinearLayout root. The
 * inflate methods build the tree and call bind. bind looks up every id in a fixed order and builds
 * the binding only when all are present, otherwise it throws NullPointerException naming the first
 * absent id.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belravel.nba.mobileapp.R;

/**
 * View binding for the reward_add_item_dialog layout.
 */
public final class RewardAddItemDialogBinding implements ViewBinding {
  /**
   * The outer LinearLayout; genericDialogView is a CardView found below it like any other child,
   * so getRoot returns this LinearLayout, not the card.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The only EditText field, so its text can be edited through this reference without a cast.
   */
  @NonNull
  public final EditText customDialogAddInput;

  @NonNull
  public final LinearLayout customDialogAddItemGroup;

  @NonNull
  public final TextView customDialogAddLabel;

  /**
   * dialogButton1Label, dialogButton2Label and dialogValidateAdd are TextViews, not Buttons, so
   * any click handling on them goes through plain View methods.
   */
  @NonNull
  public final TextView dialogButton1Label;

  @NonNull
  public final TextView dialogButton2Label;

  @NonNull
  public final TextView dialogValidateAdd;

  @NonNull
  public final LinearLayout genericDialogButtonGroup;

  @NonNull
  public final TextView genericDialogTitle;

  @NonNull
  public final CardView genericDialogView;

  /**
   * Private, so instances come only from bind, with all nine views already checked non-null.
   */
  private RewardAddItemDialogBinding(@NonNull LinearLayout rootView,
      @NonNull EditText customDialogAddInput, @NonNull LinearLayout customDialogAddItemGroup,
      @NonNull TextView customDialogAddLabel, @NonNull TextView dialogButton1Label,
      @NonNull TextView dialogButton2Label, @NonNull TextView dialogValidateAdd,
      @NonNull LinearLayout genericDialogButtonGroup, @NonNull TextView genericDialogTitle,
      @NonNull CardView genericDialogView) {
    this.rootView = rootView;
    this.customDialogAddInput = customDialogAddInput;
    this.customDialogAddItemGroup = customDialogAddItemGroup;
    this.customDialogAddLabel = customDialogAddLabel;
    this.dialogButton1Label = dialogButton1Label;
    this.dialogButton2Label = dialogButton2Label;
    this.dialogValidateAdd = dialogValidateAdd;
    this.genericDialogButtonGroup = genericDialogButtonGroup;
    this.genericDialogTitle = genericDialogTitle;
    this.genericDialogView = genericDialogView;
  }

  /**
   * Returns the LinearLayout passed to bind, which the caller attaches if inflate was not asked
   * to.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RewardAddItemDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against parent for LayoutParams only, then adds the root by hand; attachToParent true
   * with a null parent throws NullPointerException at addView.
   */
  @NonNull
  public static RewardAddItemDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.reward_add_item_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the nine ids in field order, from custom_dialog_add_input to generic_dialog_view, then
   * casts rootView to LinearLayout; a root of another type throws ClassCastException.
   */
  @NonNull
  public static RewardAddItemDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.custom_dialog_add_input;
      // The lookup result is cast to EditText, so a different view class under this id throws
      // ClassCastException instead of being reported missing.
      EditText customDialogAddInput = ViewBindings.findChildViewById(rootView, id);
      if (customDialogAddInput == null) {
        break missingId;
      }

      id = R.id.custom_dialog_add_item_group;
      LinearLayout customDialogAddItemGroup = ViewBindings.findChildViewById(rootView, id);
      if (customDialogAddItemGroup == null) {
        break missingId;
      }

      id = R.id.custom_dialog_add_label;
      TextView customDialogAddLabel = ViewBindings.findChildViewById(rootView, id);
      if (customDialogAddLabel == null) {
        break missingId;
      }

      id = R.id.dialog_button1_label;
      TextView dialogButton1Label = ViewBindings.findChildViewById(rootView, id);
      if (dialogButton1Label == null) {
        break missingId;
      }

      id = R.id.dialog_button2_label;
      TextView dialogButton2Label = ViewBindings.findChildViewById(rootView, id);
      if (dialogButton2Label == null) {
        break missingId;
      }

      id = R.id.dialog_validate_add;
      TextView dialogValidateAdd = ViewBindings.findChildViewById(rootView, id);
      if (dialogValidateAdd == null) {
        break missingId;
      }

      id = R.id.generic_dialog_button_group;
      LinearLayout genericDialogButtonGroup = ViewBindings.findChildViewById(rootView, id);
      if (genericDialogButtonGroup == null) {
        break missingId;
      }

      id = R.id.generic_dialog_title;
      TextView genericDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (genericDialogTitle == null) {
        break missingId;
      }

      // Checked last, so if the card and an earlier view are both missing, only the earlier id is
      // reported.
      id = R.id.generic_dialog_view;
      CardView genericDialogView = ViewBindings.findChildViewById(rootView, id);
      if (genericDialogView == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the argument order must match the constructor's
      // parameter order, since several neighbours share the TextView type and a swap would still
      // compile.
      return new RewardAddItemDialogBinding((LinearLayout) rootView, customDialogAddInput,
          customDialogAddItemGroup, customDialogAddLabel, dialogButton1Label, dialogButton2Label,
          dialogValidateAdd, genericDialogButtonGroup, genericDialogTitle, genericDialogView);
    }
    // Only a break leads here. If custom_dialog_add_input, custom_dialog_add_item_group and
    // custom_dialog_add_label are found but dialog_button1_label is not, id holds
    // dialog_button1_label, and the message ends in id/dialog_button1_label.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
