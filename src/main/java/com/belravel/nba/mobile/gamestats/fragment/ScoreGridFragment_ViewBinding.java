/*
 * Binds the score table, schedule row, team logos, period headers and info card of a
 * ScoreGridFragment from one root view, and clears every one of those fields on unbind. The
 * constructor resolves each id in turn, so the first missing or mistyped view stops binding with
 * an exception that names its field, and the fields after it stay unset. Unbind must list the same
 * fields, or a field left set would keep the old view tree reachable.
 */
package com.belravel.nba.mobile.gamestats.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belravel.nba.magic.R;

public class ScoreGridFragment_ViewBinding implements Unbinder {
  private ScoreGridFragment target;

  public ScoreGridFragment_ViewBinding(ScoreGridFragment target, View source) {
    this.target = target;

    target.mScoreGridView = Utils.findRequiredViewAsType(source, R.id.game_stats_scores_table, "field 'mScoreGridView'", TableLayout.class);
    // The schedule row and both score containers are bound as plain View, so the fragment can call
    // only View methods on them without its own cast.
    target.mScheduleItemView = Utils.findRequiredView(source, R.id.box_score_schedule_item_view, "field 'mScheduleItemView'");
    target.mHomeScores = Utils.findRequiredView(source, R.id.home_scores, "field 'mHomeScores'");
    target.mAwayScores = Utils.findRequiredView(source, R.id.away_scores, "field 'mAwayScores'");
    target.mGameState = Utils.findRequiredViewAsType(source, R.id.game_state, "field 'mGameState'", TextView.class);
    // Headers one to four, overtime and final are six separate text views, each required, so the
    // layout must contain all six whether or not a game goes to overtime.
    target.mHeader1 = Utils.findRequiredViewAsType(source, R.id.header_one, "field 'mHeader1'", TextView.class);
    target.mHeader2 = Utils.findRequiredViewAsType(source, R.id.header_two, "field 'mHeader2'", TextView.class);
    target.mHeader3 = Utils.findRequiredViewAsType(source, R.id.header_three, "field 'mHeader3'", TextView.class);
    target.mHeader4 = Utils.findRequiredViewAsType(source, R.id.header_four, "field 'mHeader4'", TextView.class);
    target.mHeaderOverTime = Utils.findRequiredViewAsType(source, R.id.header_overtime, "field 'mHeaderOverTime'", TextView.class);
    target.mHeaderFinal = Utils.findRequiredViewAsType(source, R.id.header_final, "field 'mHeaderFinal'", TextView.class);
    target.mScheduleItemLogoLeft = Utils.findRequiredViewAsType(source, R.id.schedule_item_logo_left, "field 'mScheduleItemLogoLeft'", ImageView.class);
    target.mScheduleItemLogoRight = Utils.findRequiredViewAsType(source, R.id.schedule_item_logo_right, "field 'mScheduleItemLogoRight'", ImageView.class);
    target.gameStatsNFLInfo = Utils.findRequiredViewAsType(source, R.id.game_stats_nfl_info, "field 'gameStatsNFLInfo'", TextView.class);
    target.gameStatsNFLInfoCard = Utils.findRequiredViewAsType(source, R.id.game_stats_nfl_info_card, "field 'gameStatsNFLInfoCard'", CardView.class);
  }

  @Override
  public void unbind() {
    ScoreGridFragment target = this.target;
    // Throws on a repeat call because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mScoreGridView = null;
    target.mScheduleItemView = null;
    target.mHomeScores = null;
    target.mAwayScores = null;
    target.mGameState = null;
    target.mHeader1 = null;
    target.mHeader2 = null;
    target.mHeader3 = null;
    target.mHeader4 = null;
    target.mHeaderOverTime = null;
    target.mHeaderFinal = null;
    target.mScheduleItemLogoLeft = null;
    target.mScheduleItemLogoRight = null;
    target.gameStatsNFLInfo = null;
    target.gameStatsNFLInfoCard = null;
  }
}
