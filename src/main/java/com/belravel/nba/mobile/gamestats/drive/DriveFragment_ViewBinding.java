/*
 * Binds a DriveFragment's list and its empty-state text to views found by id in the given root
 * view, and clears both fields again on unbind. The constructor must run against an inflated
 * layout before the fragment touches either field.
 */
package com.belravel.nba.mobile.gamestats.drive;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belravel.nba.magic.R;

public class DriveFragment_ViewBinding implements Unbinder {
  private DriveFragment target;

  public DriveFragment_ViewBinding(DriveFragment target, View source) {
    this.target = target;

    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", ListView.class);
    target.mNoContentText = Utils.findRequiredViewAsType(source, R.id.list_view_unavailable_text, "field 'mNoContentText'", TextView.class);
  }

  @Override
  public void unbind() {
    DriveFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list = null;
    target.mNoContentText = null;
  }
}
