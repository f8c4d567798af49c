/*
 * onCreate sets the instance before calling the subclass's loadConfig, so code that loadConfig
 * runs can already reach it through getInstance. The other abstract methods are per-app switches
 * and hooks that the framework's screens ask about.
 */
package com.belravel.common.android.application;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;

import com.belravel.common.android.ui.fonts.FontTextView;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;

/** The framework's Application: loads the app's config first, then the app sets up its services. */
public abstract class BaseApplication extends Application {
    private static BaseApplication instance;

    public YCUrlResolver urlResolver;

    /**
     * Null before onCreate has run; FontTextView checks for that.
     */
    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        loadConfig();
    }

    public abstract void loadConfig();

    public abstract boolean includeScheduleDownloadOnCalendarActivity();

    public abstract boolean includeScheduelDownloadOnScheduleActivity();

    public abstract boolean noTabsOnPlayerStatsPage();

    public abstract boolean useStandingsDivider();

    public abstract boolean hideTurnerVideos();

    public abstract boolean showAllGamesInHomeFragment();

    /**
     * Called by each FontTextView while it is being constructed.
     */
    public abstract void overrideTextColor(FontTextView fontTextView);

    public abstract void setLocation(Location location);

    public abstract Intent getOnboardingIntent(Context context);

    public abstract boolean onboardingNeedsShown();

    public abstract String getSSOPasswordNextButtonText();

    public abstract boolean hideHeadlineArea(int numEditedHighlights);
}
