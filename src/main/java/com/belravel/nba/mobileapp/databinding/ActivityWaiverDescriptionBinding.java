/*
 * Gives typed access to the views of the activity_waiver_description layout: a ScrollView root,
 * seven child views and a SignaturePad among them. The inflate overloads always finish by calling
 * bind, and bind can also be given a root that is already inflated. bind looks up every required
 * id in a fixed order and throws at the first one it cannot find, so a binding that exists has all
 * its fields set.
 */
package com.belravel.nba.mobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.gcacace.signaturepad.views.SignaturePad;
import com.belravel.nba.mobileapp.R;

/**
 * Each view is found once, when the binding is built, so callers read fields instead of repeating
 * lookups; each reference belongs to the root it was found under.
 */
public final class ActivityWaiverDescriptionBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which narrows the ViewBinding return type to
   * ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView signatureClearButton;

  @NonNull
  public final TextView signatureSubmitButton;

  @NonNull
  public final TextView waiverDescription;

  @NonNull
  public final LinearLayout waiverOptinGroup;

  @NonNull
  public final TextView waiverSignatureLabel;

  @NonNull
  public final SignaturePad waiverSignaturePad;

  @NonNull
  public final TextView waiverSubtitle;

  private ActivityWaiverDescriptionBinding(@NonNull ScrollView rootView,
      @NonNull TextView signatureClearButton, @NonNull TextView signatureSubmitButton,
      @NonNull TextView waiverDescription, @NonNull LinearLayout waiverOptinGroup,
      @NonNull TextView waiverSignatureLabel, @NonNull SignaturePad waiverSignaturePad,
      @NonNull TextView waiverSubtitle) {
    this.rootView = rootView;
    this.signatureClearButton = signatureClearButton;
    this.signatureSubmitButton = signatureSubmitButton;
    this.waiverDescription = waiverDescription;
    this.waiverOptinGroup = waiverOptinGroup;
    this.waiverSignatureLabel = waiverSignatureLabel;
    this.waiverSignaturePad = waiverSignaturePad;
    this.waiverSubtitle = waiverSubtitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWaiverDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater builds no layout params for the root, so the container it is
    // later added to must supply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWaiverDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, so inflate returns the layout's own root, which is what
    // bind needs; parent is still used to build the root's layout params.
    View root = inflater.inflate(R.layout.activity_waiver_description, parent, false);
    // Attaching is done by hand here, so a true flag needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWaiverDescriptionBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets a failed lookup leave with break and skip the constructor, while id
    // keeps the last id tried.
    missingId: {
      id = R.id.signature_clear_button;
      TextView signatureClearButton = ViewBindings.findChildViewById(rootView, id);
      if (signatureClearButton == null) {
        break missingId;
      }

      id = R.id.signature_submit_button;
      TextView signatureSubmitButton = ViewBindings.findChildViewById(rootView, id);
      if (signatureSubmitButton == null) {
        break missingId;
      }

      id = R.id.waiver_description;
      TextView waiverDescription = ViewBindings.findChildViewById(rootView, id);
      if (waiverDescription == null) {
        break missingId;
      }

      id = R.id.waiver_optin_group;
      LinearLayout waiverOptinGroup = ViewBindings.findChildViewById(rootView, id);
      if (waiverOptinGroup == null) {
        break missingId;
      }

      id = R.id.waiver_signature_label;
      TextView waiverSignatureLabel = ViewBindings.findChildViewById(rootView, id);
      if (waiverSignatureLabel == null) {
        break missingId;
      }

      id = R.id.waiver_signature_pad;
      SignaturePad waiverSignaturePad = ViewBindings.findChildViewById(rootView, id);
      if (waiverSignaturePad == null) {
        break missingId;
      }

      id = R.id.waiver_subtitle;
      TextView waiverSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (waiverSubtitle == null) {
        break missingId;
      }

      // The cast expects the layout root to be a ScrollView; any other root fails here with
      // ClassCastException.
      return new ActivityWaiverDescriptionBinding((ScrollView) rootView, signatureClearButton,
          signatureSubmitButton, waiverDescription, waiverOptinGroup, waiverSignatureLabel,
          waiverSignaturePad, waiverSubtitle);
    }
    // Reached only after a break. For example, if waiver_description is absent, id holds
    // R.id.waiver_description, getResourceName gives its package:type/entry name, and that name
    // ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
