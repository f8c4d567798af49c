/*
 * Binds six required views of TeamActivity's layout and clears them on unbind. No listeners are
 * attached, so unbind only has fields to null. A missing id or a view of the wrong type makes the
 * constructor throw.
 */
package com.belravel.nba.mobile.statistics.team;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belravel.nba.magic.R;

public class TeamActivity_ViewBinding implements Unbinder {
  private TeamActivity target;

  public TeamActivity_ViewBinding(TeamActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TeamActivity_ViewBinding(TeamActivity target, View source) {
    this.target = target;

    // rootView is taken as a plain View with no type check. The other five are cast to the layout
    // or image types stated in their lookups.
    target.rootView = Utils.findRequiredView(source, R.id.team_activity_root, "field 'rootView'");
    target.statRowsFrame = Utils.findRequiredViewAsType(source, R.id.team_stat_row_frame, "field 'statRowsFrame'", LinearLayout.class);
    target.leadersFrame = Utils.findRequiredViewAsType(source, R.id.leaders_frame, "field 'leadersFrame'", GridLayout.class);
    target.logoView = Utils.findRequiredViewAsType(source, R.id.team_logo, "field 'logoView'", ImageView.class);
    target.lastGamesLayout = Utils.findRequiredViewAsType(source, R.id.team_stats_last_games_layout, "field 'lastGamesLayout'", LinearLayout.class);
    // teamStandings is only checked to be a ViewGroup, so the layout may use any container type
    // under this id.
    target.teamStandings = Utils.findRequiredViewAsType(source, R.id.team_standings, "field 'teamStandings'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    TeamActivity target = this.target;
    // A second unbind fails here, because target was already set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;
    target.statRowsFrame = null;
    target.leadersFrame = null;
    target.logoView = null;
    target.lastGamesLayout = null;
    target.teamStandings = null;
  }
}
