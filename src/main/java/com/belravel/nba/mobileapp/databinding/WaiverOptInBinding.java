/*
 * Binds the waiver_opt_in layout, whose LinearLayout root must contain a checkbox and a
 * description text under fixed ids. inflate builds the layout without attaching it, optionally
 * appends it to a parent, then calls bind. bind finds both children and either returns a binding
 * holding them or throws naming the one it could not find.
 */
package com.belravel.nba.mobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belravel.nba.mobileapp.R;

public final class WaiverOptInBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatCheckBox waiverOptinCheckbox;

  @NonNull
  public final TextView waiverOptinDescription;

  private WaiverOptInBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatCheckBox waiverOptinCheckbox,
      @NonNull TextView waiverOptinDescription) {
    this.rootView = rootView;
    this.waiverOptinCheckbox = waiverOptinCheckbox;
    this.waiverOptinDescription = waiverOptinDescription;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WaiverOptInBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WaiverOptInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root, not parent.
    View root = inflater.inflate(R.layout.waiver_opt_in, parent, false);
    // Needs a non-null parent when attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WaiverOptInBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If the checkbox lookup fails, id still holds R.id.waiver_optin_checkbox and the description
    // is never searched. If only the description is missing, id holds the description's id
    // instead.
    missingId: {
      id = R.id.waiver_optin_checkbox;
      AppCompatCheckBox waiverOptinCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (waiverOptinCheckbox == null) {
        break missingId;
      }

      id = R.id.waiver_optin_description;
      TextView waiverOptinDescription = ViewBindings.findChildViewById(rootView, id);
      if (waiverOptinDescription == null) {
        break missingId;
      }

      // The LinearLayout cast runs after both lookups, so a wrong root type shows up as a
      // ClassCastException only when both children exist.
      return new WaiverOptInBinding((LinearLayout) rootView, waiverOptinCheckbox,
          waiverOptinDescription);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
