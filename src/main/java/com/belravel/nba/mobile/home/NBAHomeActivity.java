package com.belravel.nba.mobile.home;

import com.belravel.common.android.ui.menu.YinzMenuActivity;

/** The app's main screen (the launcher): the card-style home. */
public class NBAHomeActivity extends YinzMenuActivity {
    /** The card path a hub link opens instead of home's own. */
    public static final String EXTRA_PATH = "NBAHomeActivity path";
}
