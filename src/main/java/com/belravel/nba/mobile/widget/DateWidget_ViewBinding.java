/*
 * Binds a DateWidget's day and month TextViews from a source view, and clears those fields again
 * when unbind is called once.
 */
package com.belravel.nba.mobile.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belravel.nba.magic.R;

public class DateWidget_ViewBinding implements Unbinder {
  private DateWidget target;

  public DateWidget_ViewBinding(DateWidget target) {
    // Searches the widget itself, so it must already contain the day and month views.
    this(target, target);
  }

  public DateWidget_ViewBinding(DateWidget target, View source) {
    this.target = target;

    target.mDay = Utils.findRequiredViewAsType(source, R.id.day, "field 'mDay'", TextView.class);
    target.mMonth = Utils.findRequiredViewAsType(source, R.id.month, "field 'mMonth'", TextView.class);
  }

  @Override
  public void unbind() {
    DateWidget target = this.target;
    // The target is set to null on the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDay = null;
    target.mMonth = null;
  }
}
