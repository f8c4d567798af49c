package com.belravel.nba.mobile.home;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.nba.mobile.home.recycler.CardAdapter;
import com.belravel.nba.mobileapp.R;

import kotlin.Unit;

/** The app's main screen (the launcher): the card-style home, the card page at R.string.home_cards_path. */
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
    }
}
