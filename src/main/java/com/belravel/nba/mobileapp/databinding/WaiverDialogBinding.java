/*
 * Holds typed references to the six required children of the waiver_dialog layout under its
 * FrameLayout root: a card, title, description, extra text, image and button label. inflate builds
 * the layout detached, optionally appends it to a parent, and hands the root to bind. bind looks
 * up each id in turn and either returns a binding with every field non-null or throws
 * NullPointerException naming the first id not found.
 */
package com.belravel.nba.mobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belravel.nba.mobileapp.R;

public final class WaiverDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView waiverDialogButtonLabel;

  @NonNull
  public final TextView waiverDialogDescription;

  @NonNull
  public final TextView waiverDialogExtraText;

  @NonNull
  public final ImageView waiverDialogImageView;

  @NonNull
  public final TextView waiverDialogTitle;

  @NonNull
  public final CardView waiverDialogView;

  /**
   * Private, so bind is the only path that creates an instance, and every field is checked for
   * non-null first.
   */
  private WaiverDialogBinding(@NonNull FrameLayout rootView,
      @NonNull TextView waiverDialogButtonLabel, @NonNull TextView waiverDialogDescription,
      @NonNull TextView waiverDialogExtraText, @NonNull ImageView waiverDialogImageView,
      @NonNull TextView waiverDialogTitle, @NonNull CardView waiverDialogView) {
    this.rootView = rootView;
    this.waiverDialogButtonLabel = waiverDialogButtonLabel;
    this.waiverDialogDescription = waiverDialogDescription;
    this.waiverDialogExtraText = waiverDialogExtraText;
    this.waiverDialogImageView = waiverDialogImageView;
    this.waiverDialogTitle = waiverDialogTitle;
    this.waiverDialogView = waiverDialogView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_* attributes are not turned into layout params at inflate
   * time.
   */
  @NonNull
  public static WaiverDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WaiverDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the layout's own root, while a
    // non-null parent still supplies layout params.
    View root = inflater.inflate(R.layout.waiver_dialog, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WaiverDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup breaks out with id left at the missing view's id. For example, if
    // waiver_dialog_title is missing, the first four lookups have already passed,
    // waiver_dialog_view is never searched, and the message names waiver_dialog_title.
    missingId: {
      id = R.id.waiver_dialog_button_label;
      TextView waiverDialogButtonLabel = ViewBindings.findChildViewById(rootView, id);
      if (waiverDialogButtonLabel == null) {
        break missingId;
      }

      id = R.id.waiver_dialog_description;
      TextView waiverDialogDescription = ViewBindings.findChildViewById(rootView, id);
      if (waiverDialogDescription == null) {
        break missingId;
      }

      id = R.id.waiver_dialog_extra_text;
      TextView waiverDialogExtraText = ViewBindings.findChildViewById(rootView, id);
      if (waiverDialogExtraText == null) {
        break missingId;
      }

      id = R.id.waiver_dialog_image_view;
      ImageView waiverDialogImageView = ViewBindings.findChildViewById(rootView, id);
      if (waiverDialogImageView == null) {
        break missingId;
      }

      id = R.id.waiver_dialog_title;
      TextView waiverDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (waiverDialogTitle == null) {
        break missingId;
      }

      id = R.id.waiver_dialog_view;
      CardView waiverDialogView = ViewBindings.findChildViewById(rootView, id);
      if (waiverDialogView == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed; the FrameLayout cast is checked last.
      return new WaiverDialogBinding((FrameLayout) rootView, waiverDialogButtonLabel,
          waiverDialogDescription, waiverDialogExtraText, waiverDialogImageView, waiverDialogTitle,
          waiverDialogView);
    }
    // Resolves the id to its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
