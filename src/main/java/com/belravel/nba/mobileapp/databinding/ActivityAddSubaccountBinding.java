/*
 * Binds the views of the add-subaccount layout. inflate builds the layout and hands its root to
 * bind, which looks up each required child by id. bind wraps those children, plus a nested opt-in
 * binding, in a holder whose fields never change after construction. The root must be a
 * ScrollView, and a missing child stops binding with an exception that names its id.
 */
package com.belravel.nba.mobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belravel.nba.mobileapp.R;

/**
 * View binding for layout/activity_add_subaccount.xml.
 */
@SuppressWarnings("unused")
public final class ActivityAddSubaccountBinding implements ViewBinding {
  /**
   * The inflated layout root returned by getRoot. bind casts it to ScrollView, so a layout with a
   * different root type fails at that cast.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView backgroundImageView;

  @NonNull
  public final TextView descriptionView;

  @NonNull
  public final TextView dobInput;

  @NonNull
  public final LinearLayout dobView;

  @NonNull
  public final EditText firstNameInput;

  @NonNull
  public final LinearLayout firstNameView;

  @NonNull
  public final TextView genderInput;

  @NonNull
  public final LinearLayout genderView;

  @NonNull
  public final LinearLayout infoContainer;

  @NonNull
  public final EditText lastNameInput;

  @NonNull
  public final LinearLayout lastNameView;

  /**
   * Holds the nested binding built from the optin_container view, not the raw view, so its
   * children are reached through this object.
   */
  @NonNull
  public final WaiverOptInBinding optinContainer;

  @NonNull
  public final ConstraintLayout rootContainer;

  @NonNull
  public final TextView submitButton;

  /**
   * Only bind calls this, after every lookup has returned a view, so none of the fields is null.
   */
  private ActivityAddSubaccountBinding(@NonNull ScrollView rootView,
      @NonNull ImageView backgroundImageView, @NonNull TextView descriptionView,
      @NonNull TextView dobInput, @NonNull LinearLayout dobView,
      @NonNull EditText firstNameInput, @NonNull LinearLayout firstNameView,
      @NonNull TextView genderInput, @NonNull LinearLayout genderView,
      @NonNull LinearLayout infoContainer, @NonNull EditText lastNameInput,
      @NonNull LinearLayout lastNameView, @NonNull WaiverOptInBinding optinContainer,
      @NonNull ConstraintLayout rootContainer, @NonNull TextView submitButton) {
    this.rootView = rootView;
    this.backgroundImageView = backgroundImageView;
    this.descriptionView = descriptionView;
    this.dobInput = dobInput;
    this.dobView = dobView;
    this.firstNameInput = firstNameInput;
    this.firstNameView = firstNameView;
    this.genderInput = genderInput;
    this.genderView = genderView;
    this.infoContainer = infoContainer;
    this.lastNameInput = lastNameInput;
    this.lastNameView = lastNameView;
    this.optinContainer = optinContainer;
    this.rootContainer = rootContainer;
    this.submitButton = submitButton;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddSubaccountBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout params are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddSubaccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params resolve; attaching is done by hand so
    // bind gets the layout root and not the parent.
    View root = inflater.inflate(R.layout.activity_add_subaccount, parent, false);
    // Passing attachToParent true with a null parent throws a NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddSubaccountBinding bind(@NonNull View rootView) {
    // Each lookup leaves its id in "id" so a missing view can be reported by name.
    int id;
    // Labeled block: a failed lookup breaks out to the error path with id still holding the view
    // that was not found. Reaching the return means all fourteen lookups succeeded.
    missingId: {
      id = R.id.background_image_view;
      // The result type is inferred from the variable, so an id that names a different widget
      // class fails with ClassCastException, not the missing-view error.
      ImageView backgroundImageView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImageView == null) {
        break missingId;
      }

      id = R.id.description_view;
      TextView descriptionView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionView == null) {
        break missingId;
      }

      id = R.id.dob_input;
      TextView dobInput = ViewBindings.findChildViewById(rootView, id);
      if (dobInput == null) {
        break missingId;
      }

      id = R.id.dob_view;
      LinearLayout dobView = ViewBindings.findChildViewById(rootView, id);
      if (dobView == null) {
        break missingId;
      }

      id = R.id.first_name_input;
      EditText firstNameInput = ViewBindings.findChildViewById(rootView, id);
      if (firstNameInput == null) {
        break missingId;
      }

      id = R.id.first_name_view;
      LinearLayout firstNameView = ViewBindings.findChildViewById(rootView, id);
      if (firstNameView == null) {
        break missingId;
      }

      id = R.id.gender_input;
      TextView genderInput = ViewBindings.findChildViewById(rootView, id);
      if (genderInput == null) {
        break missingId;
      }

      id = R.id.gender_view;
      LinearLayout genderView = ViewBindings.findChildViewById(rootView, id);
      if (genderView == null) {
        break missingId;
      }

      id = R.id.info_container;
      LinearLayout infoContainer = ViewBindings.findChildViewById(rootView, id);
      if (infoContainer == null) {
        break missingId;
      }

      id = R.id.last_name_input;
      EditText lastNameInput = ViewBindings.findChildViewById(rootView, id);
      if (lastNameInput == null) {
        break missingId;
      }

      id = R.id.last_name_view;
      LinearLayout lastNameView = ViewBindings.findChildViewById(rootView, id);
      if (lastNameView == null) {
        break missingId;
      }

      id = R.id.optin_container;
      // Kept as a plain View because only the nested binding knows its concrete type.
      View optinContainer = ViewBindings.findChildViewById(rootView, id);
      if (optinContainer == null) {
        break missingId;
      }
      // The nested bind runs before the last two lookups, so an exception from it escapes before
      // root_container and submit_button are checked.
      WaiverOptInBinding binding_optinContainer = WaiverOptInBinding.bind(optinContainer);

      id = R.id.root_container;
      ConstraintLayout rootContainer = ViewBindings.findChildViewById(rootView, id);
      if (rootContainer == null) {
        break missingId;
      }

      id = R.id.submit_button;
      TextView submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      return new ActivityAddSubaccountBinding((ScrollView) rootView, backgroundImageView,
          descriptionView, dobInput, dobView, firstNameInput, firstNameView, genderInput,
          genderView, infoContainer, lastNameInput, lastNameView, binding_optinContainer,
          rootContainer, submitButton);
    }
    // Turns the failing id into its full resource name, of the form package:id/submit_button, for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
