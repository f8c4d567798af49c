/*
 * Binds five required views of EnvironmentSettingsActivity's layout: a spinner, three text fields
 * and two buttons. Only the enter button gets a click handler, which calls onClickEnter. A missing
 * id or a view of the wrong type makes construction throw. unbind nulls all five fields and
 * detaches that one listener, and a second unbind throws.
 */
package com.belravel.nba.mobile.settings.application;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belravel.nba.magic.R;

public class EnvironmentSettingsActivity_ViewBinding implements Unbinder {
  private EnvironmentSettingsActivity target;

  private View view7f0a078c;

  public EnvironmentSettingsActivity_ViewBinding(EnvironmentSettingsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EnvironmentSettingsActivity_ViewBinding(final EnvironmentSettingsActivity target,
      View source) {
    this.target = target;

    View view;
    target.spinner = Utils.findRequiredViewAsType(source, R.id.environment_spinner, "field 'spinner'", Spinner.class);
    target.customEndpoint = Utils.findRequiredViewAsType(source, R.id.custom_endpoint, "field 'customEndpoint'", EditText.class);
    // The enter button is looked up once and serves both the field and the click handler. The view
    // is kept in view7f0a078c so that unbind can remove the listener.
    view = Utils.findRequiredView(source, R.id.enter_button, "field 'enterButton' and method 'onClickEnter'");
    target.enterButton = Utils.castView(view, R.id.enter_button, "field 'enterButton'", Button.class);
    view7f0a078c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickEnter();
      }
    });
    // No listener is attached to customBaseUrlButton here, so any click handling for it has to be
    // set by the activity itself.
    target.customBaseUrlButton = Utils.findRequiredViewAsType(source, R.id.base_button, "field 'customBaseUrlButton'", Button.class);
    target.customBaseUrl = Utils.findRequiredViewAsType(source, R.id.custom_baseurl, "field 'customBaseUrl'", EditText.class);
  }

  @Override
  public void unbind() {
    EnvironmentSettingsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spinner = null;
    target.customEndpoint = null;
    target.enterButton = null;
    target.customBaseUrlButton = null;
    target.customBaseUrl = null;

    // This clears the listener on the stored view rather than on target.enterButton, which was
    // already nulled above.
    view7f0a078c.setOnClickListener(null);
    view7f0a078c = null;
  }
}
