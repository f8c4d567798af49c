/*
 * Binds an OverViewTabFragment's progress spinner and the frame around it from the root view, and
 * releases both on unbind.
 */
package com.belravel.nba.mobile.gamestats.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belravel.common.android.ui.ProgressSpinner;
import com.belravel.nba.magic.R;

public class OverViewTabFragment_ViewBinding implements Unbinder {
  private OverViewTabFragment target;

  public OverViewTabFragment_ViewBinding(OverViewTabFragment target, View source) {
    this.target = target;

    target.mProgressSpinner = Utils.findRequiredViewAsType(source, R.id.yinz_menu_activity_spinner, "field 'mProgressSpinner'", ProgressSpinner.class);
    // The frame is kept as a plain View while the spinner is cast to ProgressSpinner; a missing id
    // for either makes the constructor throw.
    target.mSpinnerFrame = Utils.findRequiredView(source, R.id.yinz_menu_activity_spinner_frame, "field 'mSpinnerFrame'");
  }

  @Override
  public void unbind() {
    OverViewTabFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgressSpinner = null;
    target.mSpinnerFrame = null;
  }
}
