package com.belravel.nba.mobile.gamestats;

import com.belravel.common.android.ui.menu.YinzMenuActivity;

/** A game's stats, in tabs: the box-score screen of NBA, WNBA and NHL apps. */
public class GameStatsTabActivity extends YinzMenuActivity {
    public static final String EXTRA_SELECTED_TYPE = "Game stats tab activity extra selected type";
}
