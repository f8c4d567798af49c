package com.belravel.nba.mobile.gamestats;

import android.os.Bundle;

import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.nba.mobile.gamestats.fragment.ScoreGridFragment;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;
import com.belravel.nba.mobileapp.R;

/**
 * A game's stats, in tabs: the box-score screen of NBA, WNBA and NHL apps. Shows the score grid of the game its
 * id extra names (the other tabs' fragments are not in this app).
 */
public class GameStatsTabActivity extends YinzMenuActivity {
    public static final String EXTRA_SELECTED_TYPE = "Game stats tab activity extra selected type";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.yinz_menu_content, ScoreGridFragment.newInstance(getIntent().getStringExtra(YCUrlResolver.EXTRA_ID)))
                    .commit();
        }
    }
}
