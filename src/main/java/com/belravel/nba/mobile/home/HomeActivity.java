package com.belravel.nba.mobile.home;

import com.belravel.common.android.ui.menu.YinzMenuActivity;

/** The home screen of apps that are not card-style. */
public class HomeActivity extends YinzMenuActivity {
}
