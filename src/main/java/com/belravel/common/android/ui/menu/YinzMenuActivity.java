package com.belravel.common.android.ui.menu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.belravel.common.android.activity.YinzActivity;
import com.belravel.common.android.model.DynamicTitleBarData;
import com.belravel.nba.mobile.media.NBAIntegrationInitializer;
import com.belravel.nba.mobileapp.R;

/**
 * The framework's screen: a title bar over the screen's content. Subclasses set their content with
 * setContentView as usual; it goes below the title bar.
 */
public class YinzMenuActivity extends YinzActivity implements View.OnClickListener {
    /** Whether the app shows its onboarding pages before home. */
    public static boolean ONBOARDING_ENABLED = true;

    protected YinzTitleBar titlebar;
    protected LayoutInflater inflate;
    private ViewGroup content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflate = LayoutInflater.from(this);
        super.setContentView(R.layout.yinz_menu_activity);
        titlebar = findViewById(R.id.titlebar);
        content = findViewById(R.id.yinz_menu_content);
        NBAIntegrationInitializer.initOnce(this);
        if (hideorshowTitlebar()) {
            hideTitlebar();
        } else {
            showTitlebar();
        }
    }

    /** The title bar is filled once the screen's onCreate has read its extras (a subclass's title among them). */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        populateTitlebar();
    }

    @Override
    public void setContentView(int layoutResID) {
        content.removeAllViews();
        inflate.inflate(layoutResID, content, true);
    }

    @Override
    public void setContentView(View view) {
        content.removeAllViews();
        content.addView(view);
    }

    /** Fills the title bar: the screen's title. */
    protected void populateTitlebar() {
        titlebar.setTitle(getTitle());
    }

    /** True to hide the title bar (a full-screen page); false, the default, shows it. */
    protected boolean hideorshowTitlebar() {
        return false;
    }

    public void showTitlebar() {
        titlebar.setVisibility(View.VISIBLE);
    }

    public void hideTitlebar() {
        titlebar.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
    }

    private ProgressBar spinner;

    /** Shows the loading spinner over the screen; callable from any thread. */
    public void postShowSpinner() {
        runOnUiThread(() -> {
            if (spinner == null) {
                spinner = new ProgressBar(this);
                ((ViewGroup) findViewById(android.R.id.content)).addView(spinner,
                        new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            }
            spinner.setVisibility(View.VISIBLE);
        });
    }

    public void postHideSpinner() {
        runOnUiThread(() -> {
            if (spinner != null) spinner.setVisibility(View.GONE);
        });
    }

    /** The screen's analytics names; null for none. */
    public String getAnalyticsMajorString() {
        return null;
    }

    public String getAnalyticsMinorString() {
        return null;
    }

    /** Colours the title bar: its background, and its title and icons. */
    public void applyTitlebarStyling(int backgroundColor, int tintColor, DynamicTitleBarData data) {
        titlebar.setBackgroundColor(backgroundColor);
        titlebar.setTitleTextColor(tintColor);
    }

    /** The title bar shows the screen's title as the screen sets it. */
    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        if (titlebar != null) titlebar.setTitle(title);
    }
}
