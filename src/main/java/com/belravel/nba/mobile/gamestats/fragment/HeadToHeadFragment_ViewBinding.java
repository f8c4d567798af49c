/*
 * Looks up four views of a HeadToHeadFragment by id in the supplied root view, writes them into
 * the fragment's fields, and nulls those fields on unbind. Each lookup fails at once with an
 * exception naming the field if the id is missing or the view has the wrong type.
 */
package com.belravel.nba.mobile.gamestats.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belravel.nba.magic.R;
import com.belravel.nba.mobile.gamestats.view.HeadToHeadLinearLayout;

public class HeadToHeadFragment_ViewBinding implements Unbinder {
  private HeadToHeadFragment target;

  public HeadToHeadFragment_ViewBinding(HeadToHeadFragment target, View source) {
    this.target = target;

    target.mWatermarkFrame = Utils.findRequiredViewAsType(source, R.id.watermark_frame, "field 'mWatermarkFrame'", HeadToHeadLinearLayout.class);
    target.mAwayTeamLabel = Utils.findRequiredViewAsType(source, R.id.box_score_graph_away_team, "field 'mAwayTeamLabel'", TextView.class);
    target.mHomeTeamLabel = Utils.findRequiredViewAsType(source, R.id.box_score_graph_home_team, "field 'mHomeTeamLabel'", TextView.class);
    target.mGraphFrame = Utils.findRequiredViewAsType(source, R.id.graph_frame, "field 'mGraphFrame'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    HeadToHeadFragment target = this.target;
    // A second unbind finds target already null and throws, so callers must unbind exactly once
    // per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWatermarkFrame = null;
    target.mAwayTeamLabel = null;
    target.mHomeTeamLabel = null;
    target.mGraphFrame = null;
  }
}
