package com.belravel.nba.mobile.home;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belravel.common.android.application.BaseApplication;
import com.belravel.common.android.onboarding.modern.ModernOnboardingManager;
import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.nba.mobile.home.recycler.CardAdapter;
import com.belravel.nba.mobileapp.R;

import kotlin.Unit;

/**
 * The app's main screen (the launcher): the card-style home, the card page at R.string.home_cards_path. The app's
 * onboarding opens over it while the app says it needs showing.
 */
public class NBAHomeActivity extends YinzMenuActivity {
    /** The card path a hub link opens instead of home's own. */
    public static final String EXTRA_PATH = "NBAHomeActivity path";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_activity);
        RecyclerView list = findViewById(R.id.home_card_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        String path = getIntent().getStringExtra(EXTRA_PATH);
        CardAdapter.load(this, path == null ? getString(R.string.home_cards_path) : path, adapter -> {
            list.setAdapter(adapter);
            return Unit.INSTANCE;
        });
        // Once the app's onboarding config has arrived: its pages first, if this version hasn't been shown.
        ModernOnboardingManager.getInstance().observe(this, manager -> {
            BaseApplication app = BaseApplication.getInstance();
            if (manager != null && app.onboardingNeedsShown()) {
                startActivity(app.getOnboardingIntent(this));
            }
        });
    }
}
