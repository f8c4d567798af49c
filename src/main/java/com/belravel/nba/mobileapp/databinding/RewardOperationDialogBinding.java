/*
 * Gives typed access to the views of the reward_operation_dialog layout under its FrameLayout
 * root. Callers either use inflate, which builds the layout and passes its root to bind, or call
 * bind directly on a view already inflated from that layout. bind looks up every required child by
 * id in a fixed order. It then either returns a binding whose public fields all hold non-null
 * views, or throws an exception naming the first id it could not find. Instances hold nothing but
 * these references, and the references never change after construction.
 */
package com.belravel.nba.mobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belravel.common.android.ui.ProgressSpinner;
import com.belravel.nba.mobileapp.R;

public final class RewardOperationDialogBinding implements ViewBinding {
  /**
   * Root of the inflated layout. bind casts the given view to FrameLayout, so the layout's top
   * element must be one, and getRoot hands this same view back.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each public field below holds the child that bind found under the matching id, e.g.
   * rewardDialogEmailInput from R.id.reward_dialog_email_input. None is ever null, because bind
   * throws rather than construct a binding with a missing view.
   */
  @NonNull
  public final ProgressSpinner dialogSpinner;

  @NonNull
  public final RelativeLayout dialogSpinnerView;

  @NonNull
  public final TextView rewardDialogButton1Label;

  @NonNull
  public final TextView rewardDialogButton2Label;

  @NonNull
  public final LinearLayout rewardDialogButtonGroup;

  @NonNull
  public final TextView rewardDialogDescription;

  @NonNull
  public final View rewardDialogDivider;

  @NonNull
  public final LinearLayout rewardDialogEmailGroup;

  @NonNull
  public final EditText rewardDialogEmailInput;

  @NonNull
  public final TextView rewardDialogEmailLabel;

  @NonNull
  public final ImageView rewardDialogImageView;

  @NonNull
  public final LinearLayout rewardDialogInfoGroup;

  @NonNull
  public final LinearLayout rewardDialogInputGroup;

  @NonNull
  public final LinearLayout rewardDialogNameGroup;

  @NonNull
  public final EditText rewardDialogNameInput;

  @NonNull
  public final TextView rewardDialogNameLabel;

  @NonNull
  public final TextView rewardDialogTitle;

  @NonNull
  public final TextView rewardDialogValidateEmailView;

  @NonNull
  public final TextView rewardDialogValidateNameView;

  @NonNull
  public final CardView rewardDialogView;

  /**
   * Private, so that bind is the only way to build an instance, which keeps the non-null guarantee
   * for every field. It only stores the references it is given.
   */
  private RewardOperationDialogBinding(@NonNull FrameLayout rootView,
      @NonNull ProgressSpinner dialogSpinner, @NonNull RelativeLayout dialogSpinnerView,
      @NonNull TextView rewardDialogButton1Label, @NonNull TextView rewardDialogButton2Label,
      @NonNull LinearLayout rewardDialogButtonGroup, @NonNull TextView rewardDialogDescription,
      @NonNull View rewardDialogDivider, @NonNull LinearLayout rewardDialogEmailGroup,
      @NonNull EditText rewardDialogEmailInput, @NonNull TextView rewardDialogEmailLabel,
      @NonNull ImageView rewardDialogImageView, @NonNull LinearLayout rewardDialogInfoGroup,
      @NonNull LinearLayout rewardDialogInputGroup, @NonNull LinearLayout rewardDialogNameGroup,
      @NonNull EditText rewardDialogNameInput, @NonNull TextView rewardDialogNameLabel,
      @NonNull TextView rewardDialogTitle, @NonNull TextView rewardDialogValidateEmailView,
      @NonNull TextView rewardDialogValidateNameView, @NonNull CardView rewardDialogView) {
    this.rootView = rootView;
    this.dialogSpinner = dialogSpinner;
    this.dialogSpinnerView = dialogSpinnerView;
    this.rewardDialogButton1Label = rewardDialogButton1Label;
    this.rewardDialogButton2Label = rewardDialogButton2Label;
    this.rewardDialogButtonGroup = rewardDialogButtonGroup;
    this.rewardDialogDescription = rewardDialogDescription;
    this.rewardDialogDivider = rewardDialogDivider;
    this.rewardDialogEmailGroup = rewardDialogEmailGroup;
    this.rewardDialogEmailInput = rewardDialogEmailInput;
    this.rewardDialogEmailLabel = rewardDialogEmailLabel;
    this.rewardDialogImageView = rewardDialogImageView;
    this.rewardDialogInfoGroup = rewardDialogInfoGroup;
    this.rewardDialogInputGroup = rewardDialogInputGroup;
    this.rewardDialogNameGroup = rewardDialogNameGroup;
    this.rewardDialogNameInput = rewardDialogNameInput;
    this.rewardDialogNameLabel = rewardDialogNameLabel;
    this.rewardDialogTitle = rewardDialogTitle;
    this.rewardDialogValidateEmailView = rewardDialogValidateEmailView;
    this.rewardDialogValidateNameView = rewardDialogValidateNameView;
    this.rewardDialogView = rewardDialogView;
  }

  /**
   * Narrows ViewBinding's View return type to FrameLayout, so callers can use layout-specific
   * methods without a cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment. With a null parent the inflater has no container to
   * build layout params from, so the root's layout_* attributes from the XML are dropped until the
   * view is added somewhere.
   */
  @NonNull
  public static RewardOperationDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout, optionally appends it to parent, and binds it. The parent supplies layout
   * params for the root even when attachToParent is false.
   */
  @NonNull
  public static RewardOperationDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. With true, LayoutInflater would return parent instead of
    // the layout's own root, and bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.reward_operation_dialog, parent, false);
    // Requires a non-null parent whenever attachToParent is true, because addView is called on it
    // directly; the view goes at the end of parent's children.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose subtree contains the required ids, not only one produced by inflate.
   * Throws NullPointerException if any of those ids is absent, and ClassCastException if the root
   * is not a FrameLayout.
   */
  @NonNull
  public static RewardOperationDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this block with id still set to the id being searched,
    // skipping the return and falling through to the throw below. For example, if dialog_spinner
    // is found but dialog_spinner_view is not, id holds R.id.dialog_spinner_view and no later
    // lookup runs.
    missingId: {
      id = R.id.dialog_spinner;
      // findChildViewById searches the views under rootView and returns null when none carries the
      // id. Its generic result is cast to the declared local type, so a view of a different class
      // under that id fails with ClassCastException.
      ProgressSpinner dialogSpinner = ViewBindings.findChildViewById(rootView, id);
      if (dialogSpinner == null) {
        break missingId;
      }

      id = R.id.dialog_spinner_view;
      RelativeLayout dialogSpinnerView = ViewBindings.findChildViewById(rootView, id);
      if (dialogSpinnerView == null) {
        break missingId;
      }

      id = R.id.reward_dialog_button1_label;
      TextView rewardDialogButton1Label = ViewBindings.findChildViewById(rootView, id);
      if (rewardDialogButton1Label == null) {
        break missingId;
      }

      id = R.id.reward_dialog_button2_label;
      TextView rewardDialogButton2Label = ViewBindings.findChildViewById(rootView, id);
      if (rewardDialogButton2Label == null) {
        break missingId;
      }

      id = R.id.reward_dialog_button_group;
      LinearLayout rewardDialogButtonGroup = ViewBindings.findChildViewById(rootView, id);
      if (rewardDialogButtonGroup == null) {
        break missingId;
      }

      id = R.id.reward_dialog_description;
      TextView rewardDialogDescription = ViewBindings.findChildViewById(rootView, id);
      if (rewardDialogDescription == null) {
        break missingId;
      }

      id = R.id.reward_dialog_divider;
      // Declared as a plain View, so any view type under reward_dialog_divider is accepted.
      View rewardDialogDivider = ViewBindings.findChildViewById(rootView, id);
      if (rewardDialogDivider == null) {
        break missingId;
      }

      id = R.id.reward_dialog_email_group;
      LinearLayout rewardDialogEmailGroup = ViewBindings.findChildViewById(rootView, id);
      if (rewardDialogEmailGroup == null) {
        break missingId;
      }

      id = R.id.reward_dialog_email_input;
      EditText rewardDialogEmailInput = ViewBindings.findChildViewById(rootView, id);
      if (rewardDialogEmailInput == null) {
        break missingId;
      }

      id = R.id.reward_dialog_email_label;
      TextView rewardDialogEmailLabel = ViewBindings.findChildViewById(rootView, id);
      if (rewardDialogEmailLabel == null) {
        break missingId;
      }

      id = R.id.reward_dialog_image_view;
      ImageView rewardDialogImageView = ViewBindings.findChildViewById(rootView, id);
      if (rewardDialogImageView == null) {
        break missingId;
      }

      id = R.id.reward_dialog_info_group;
      LinearLayout rewardDialogInfoGroup = ViewBindings.findChildViewById(rootView, id);
      if (rewardDialogInfoGroup == null) {
        break missingId;
      }

      id = R.id.reward_dialog_input_group;
      LinearLayout rewardDialogInputGroup = ViewBindings.findChildViewById(rootView, id);
      if (rewardDialogInputGroup == null) {
        break missingId;
      }

      id = R.id.reward_dialog_name_group;
      LinearLayout rewardDialogNameGroup = ViewBindings.findChildViewById(rootView, id);
      if (rewardDialogNameGroup == null) {
        break missingId;
      }

      id = R.id.reward_dialog_name_input;
      EditText rewardDialogNameInput = ViewBindings.findChildViewById(rootView, id);
      if (rewardDialogNameInput == null) {
        break missingId;
      }

      id = R.id.reward_dialog_name_label;
      TextView rewardDialogNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (rewardDialogNameLabel == null) {
        break missingId;
      }

      id = R.id.reward_dialog_title;
      TextView rewardDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (rewardDialogTitle == null) {
        break missingId;
      }

      id = R.id.reward_dialog_validate_email_view;
      TextView rewardDialogValidateEmailView = ViewBindings.findChildViewById(rootView, id);
      if (rewardDialogValidateEmailView == null) {
        break missingId;
      }

      id = R.id.reward_dialog_validate_name_view;
      TextView rewardDialogValidateNameView = ViewBindings.findChildViewById(rootView, id);
      if (rewardDialogValidateNameView == null) {
        break missingId;
      }

      id = R.id.reward_dialog_view;
      CardView rewardDialogView = ViewBindings.findChildViewById(rootView, id);
      if (rewardDialogView == null) {
        break missingId;
      }

      // Reached only after all twenty lookups succeed. The FrameLayout cast is the last check, so
      // a wrong root type is reported only when every id is present.
      return new RewardOperationDialogBinding((FrameLayout) rootView, dialogSpinner,
          dialogSpinnerView, rewardDialogButton1Label, rewardDialogButton2Label,
          rewardDialogButtonGroup, rewardDialogDescription, rewardDialogDivider,
          rewardDialogEmailGroup, rewardDialogEmailInput, rewardDialogEmailLabel,
          rewardDialogImageView, rewardDialogInfoGroup, rewardDialogInputGroup, rewardDialogNameGroup,
          rewardDialogNameInput, rewardDialogNameLabel, rewardDialogTitle,
          rewardDialogValidateEmailView, rewardDialogValidateNameView, rewardDialogView);
    }
    // Turns the numeric id into its resource name in package:type/entry form, e.g. ending in
    // id/reward_dialog_title, so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
