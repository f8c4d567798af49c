/*
 * Binds a ShotTrackerFragment's team buttons, period buttons, court views, stat table and preview
 * text from the root view, and routes button clicks to the fragment. Each button is looked up
 * once, cast into its field, kept in a private reference and given a debouncing click listener.
 * Unbind nulls the fragment's fields first and then uses those private references to detach every
 * listener. The constructor must finish before clicks can reach the fragment, and unbind may run
 * only once.
 */
package com.belravel.nba.mobile.gamestats.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belravel.common.android.ui.AbsoluteIconView;
import com.belravel.common.android.ui.fonts.FontButton;
import com.belravel.nba.magic.R;
import com.belravel.nba.mobile.gamestats.shottracker.ShotTrackerTable;

public class ShotTrackerFragment_ViewBinding implements Unbinder {
  private ShotTrackerFragment target;

  /**
   * Private copies of the seven clickable views, held so unbind can remove their listeners after
   * the fragment's own fields are nulled.
   */
  private View awayButtonView;
  private View homeButtonView;
  private View button1stView;
  private View button2ndView;
  private View button3rdView;
  private View button4thView;
  private View buttonOTView;

  public ShotTrackerFragment_ViewBinding(final ShotTrackerFragment target, View source) {
    this.target = target;

    // One local is reused for each button: it is found as a plain View and then cast, so the same
    // lookup serves both the field and the listener.
    View view;
    // The description names both the field and the click method, so the exception for a missing id
    // reports both.
    view = Utils.findRequiredView(source, R.id.st_button_team_away, "field 'buttonAway' and method 'onClickAwayTeam'");
    target.buttonAway = Utils.castView(view, R.id.st_button_team_away, "field 'buttonAway'", FontButton.class);
    awayButtonView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // calls onClickAwayTeam only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickAwayTeam();
      }
    });
    view = Utils.findRequiredView(source, R.id.st_button_team_home, "field 'buttonHome' and method 'onClickHomeTeam'");
    target.buttonHome = Utils.castView(view, R.id.st_button_team_home, "field 'buttonHome'", FontButton.class);
    homeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickHomeTeam();
      }
    });
    view = Utils.findRequiredView(source, R.id.st_button_1st, "field 'button1st' and method 'toggleButtonClicked'");
    target.button1st = Utils.castView(view, R.id.st_button_1st, "field 'button1st'", FontButton.class);
    button1stView = view;
    // All five period buttons, OT included, share toggleButtonClicked and pass the clicked view,
    // so the fragment tells the periods apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.toggleButtonClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.st_button_2nd, "field 'button2nd' and method 'toggleButtonClicked'");
    target.button2nd = Utils.castView(view, R.id.st_button_2nd, "field 'button2nd'", FontButton.class);
    button2ndView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.toggleButtonClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.st_button_3rd, "field 'button3rd' and method 'toggleButtonClicked'");
    target.button3rd = Utils.castView(view, R.id.st_button_3rd, "field 'button3rd'", FontButton.class);
    button3rdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.toggleButtonClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.st_button_4th, "field 'button4th' and method 'toggleButtonClicked'");
    target.button4th = Utils.castView(view, R.id.st_button_4th, "field 'button4th'", FontButton.class);
    button4thView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.toggleButtonClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.st_button_ot, "field 'buttonOT' and method 'toggleButtonClicked'");
    target.buttonOT = Utils.castView(view, R.id.st_button_ot, "field 'buttonOT'", FontButton.class);
    buttonOTView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.toggleButtonClicked(clickedView);
      }
    });
    // The remaining views take no clicks, so each is bound with a single typed lookup and needs no
    // private reference.
    target.shotCourtImage = Utils.findRequiredViewAsType(source, R.id.st_shot_court_image, "field 'shotCourtImage'", ImageView.class);
    target.shotCourt = Utils.findRequiredViewAsType(source, R.id.st_shot_court, "field 'shotCourt'", AbsoluteIconView.class);
    target.table = Utils.findRequiredViewAsType(source, R.id.st_stat_table, "field 'table'", ShotTrackerTable.class);
    target.flowPreviewText = Utils.findRequiredViewAsType(source, R.id.flow_preview_text, "field 'flowPreviewText'", TextView.class);
  }

  @Override
  public void unbind() {
    ShotTrackerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the fragment can no longer reach its views; the listeners below are
    // detached through this binder's own references instead.
    target.buttonAway = null;
    target.buttonHome = null;
    target.button1st = null;
    target.button2nd = null;
    target.button3rd = null;
    target.button4th = null;
    target.buttonOT = null;
    target.shotCourtImage = null;
    target.shotCourt = null;
    target.table = null;
    target.flowPreviewText = null;

    // Each listener captures target, so detaching it stops the old views from calling into the
    // fragment after unbind; the reference is dropped only after the listener is removed.
    awayButtonView.setOnClickListener(null);
    awayButtonView = null;
    homeButtonView.setOnClickListener(null);
    homeButtonView = null;
    button1stView.setOnClickListener(null);
    button1stView = null;
    button2ndView.setOnClickListener(null);
    button2ndView = null;
    button3rdView.setOnClickListener(null);
    button3rdView = null;
    button4thView.setOnClickListener(null);
    button4thView = null;
    buttonOTView.setOnClickListener(null);
    buttonOTView = null;
  }
}
