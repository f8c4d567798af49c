package com.belravel.nba.mobile.gamestats.boxscore;

import com.belravel.common.android.ui.menu.YinzMenuActivity;

/** A game's box score, for the apps without the tabbed game stats. */
public class BoxScoreActivity extends YinzMenuActivity {
}
