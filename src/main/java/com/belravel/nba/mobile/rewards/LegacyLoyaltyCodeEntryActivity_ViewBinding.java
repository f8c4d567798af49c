/*
 * Wires LegacyLoyaltyCodeEntryActivity's code field, background image and submit button. Each edit
 * of the field calls the activity's onTextChanged with the current text, and a tap on the submit
 * button calls submit. The text watcher and both listened-to views are kept in fields so that
 * unbind can detach them. After unbind, the views no longer call into the activity.
 */
package com.belravel.nba.mobile.rewards;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belravel.nba.magic.R;

public class LegacyLoyaltyCodeEntryActivity_ViewBinding implements Unbinder {
  private LegacyLoyaltyCodeEntryActivity target;

  private View view7f0a0b46;

  private TextWatcher view7f0a0b46TextWatcher;

  private View view7f0a0b44;

  public LegacyLoyaltyCodeEntryActivity_ViewBinding(LegacyLoyaltyCodeEntryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LegacyLoyaltyCodeEntryActivity_ViewBinding(final LegacyLoyaltyCodeEntryActivity target,
      View source) {
    this.target = target;

    View view;
    // A single lookup serves both the value field and its text listener, and castView then checks
    // that the view is an EditText.
    view = Utils.findRequiredView(source, R.id.loyalty_code_entry_value, "field 'value' and method 'onTextChanged'");
    target.value = Utils.castView(view, R.id.loyalty_code_entry_value, "field 'value'", EditText.class);
    view7f0a0b46 = view;
    view7f0a0b46TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence text, int start, int before, int count) {
      }
      @Override
      public void beforeTextChanged(CharSequence text, int start, int count, int after) {
      }
      @Override
      public void afterTextChanged(Editable editable) {
        target.onTextChanged(Utils.castParam(editable, "afterTextChanged", 0, "onTextChanged", 0, CharSequence.class));
      }
    };
    ((TextView) view).addTextChangedListener(view7f0a0b46TextWatcher);
    target.background = Utils.findRequiredViewAsType(source, R.id.loyalty_code_entry_bg, "field 'background'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.loyalty_code_entry_submit_btn, "method 'submit'");
    view7f0a0b44 = view;
    // The debouncing listener drops repeat clicks that arrive too quickly, so a fast double tap
    // does not call submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.submit();
      }
    });
  }

  @Override
  public void unbind() {
    LegacyLoyaltyCodeEntryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.value = null;
    target.background = null;

    ((TextView) view7f0a0b46).removeTextChangedListener(view7f0a0b46TextWatcher);
    view7f0a0b46TextWatcher = null;
    view7f0a0b46 = null;

    view7f0a0b44.setOnClickListener(null);
    view7f0a0b44 = null;
  }
}
