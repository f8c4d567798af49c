/*
 * Base application that prepares the app process. It loads static config when the class loads and
 * forces an English locale. It also wires consent-driven analytics, gives each process its own
 * WebView storage, and sets up ads, Firebase and Crashlytics. It then initializes the URL resolver
 * with the home and box-score screens chosen for the current app. Many overrides answer per-league
 * feature questions from Config flags, while the media and event tracking hooks are left empty.
 * Subclasses call super.onCreate before their own setup and can fill in unitTestGatedInit, which
 * runs only outside Robolectric.
 */
package com.belravel.nba.mobile.application;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.location.Location;
import android.os.Build;
import android.util.Log;
import android.webkit.WebView;

import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.MobileAds;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.belravel.common.android.activity.YinzActivity;
import com.belravel.common.android.analytics.ThirdPartyAnalyticsInterface;
import com.belravel.common.android.application.BaseApplication;
import com.belravel.common.android.consents.YCConsentManager;
import com.belravel.common.android.consents.events.YCConsentUpdate;
import com.belravel.common.android.onboarding.interfaces.ProvideOnboardingConfig;
import com.belravel.common.android.thirdparty.YinzThirdPartyIntegrationManager;
import com.belravel.common.android.ui.fonts.FontTextView;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.RxBus;
import com.belravel.nba.mobile.gamestats.GameStatsTabActivity;
import com.belravel.nba.mobile.gamestats.boxscore.BoxScoreActivity;
import com.belravel.nba.mobile.geofence.GeofenceManager;
import com.belravel.nba.mobile.home.HomeActivity;
import com.belravel.nba.mobile.home.NBAHomeActivity;
import com.belravel.nba.mobile.onboarding.OnboardingActivity;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;
import com.belravel.nba.mobileapp.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Objects;

import rx.functions.Action1;

import verticalVideo.VerticalVideoActivity_Impl;
import verticalVideo.VerticalVideoActivity_Impl_nfl;
import verticalVideo.VerticalVideoResolver;

import yinzLiveActivities.LiveActivitiesHelper_impl;

public class NBAMobileApplication extends BaseApplication implements ThirdPartyAnalyticsInterface {

    private static final String TAG = NBAMobileApplication.class.getSimpleName();

    /**
     * Static map that is replaced with a new empty instance each time onCreate runs.
     */
    public static HashMap<String, String> inlineVideosViewed;
    private LiveActivitiesHelper_impl helper;

    static {
        // Runs once when the class is loaded, so the static config is in place before onCreate or
        // any other instance code.
        Config.loadStaticConfig();
        DLog.v("Calling laodStaticConfig() staticaly in NBAApplication");
    }

    @Override
    public void onCreate() {

        /*** Set locale to english ***/
        Configuration config = new Configuration(getResources().getConfiguration());
        // The locale is forced before super.onCreate, so the base-class startup already sees
        // English resources.
        config.setLocale(Locale.ENGLISH);
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());

        YinzThirdPartyIntegrationManager.init();

        super.onCreate();
        inlineVideosViewed = new HashMap<String, String>();

        // Refresh analytics collection whenever consent changes
        RxBus.getInstance().register(YCConsentUpdate.class, new Action1<YCConsentUpdate>() {
            @Override
            public void call(YCConsentUpdate update) {
                // Each YCConsentUpdate posted on the bus re-applies the analytics consent, using
                // the context carried by the event.
                updateThirdPartyAnalytics(update.context);
            }
        });

        // This is a static field on YinzActivity, so the value applies to the whole process.
        YinzActivity.STATUS_BAR_COLOR = ContextCompat.getColor(this, R.color.team_primary);

        // On API 28 and higher, every process other than the main one gets its own WebView data
        // directory suffix, because WebView cannot share one directory across processes. The main
        // process is the one whose name equals the package name, and it keeps the default
        // directory.
        if (Build.VERSION.SDK_INT >= 28) {
            String processName = getProcessName();
            if (!Objects.equals(getPackageName(), processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }
        MobileAds.initialize(this);

        /*
         * Initialize Firebase
         */
        try {
            FirebaseApp.initializeApp(this);
            // Crashlytics collection is turned on only when shouldEnableCrashlyitcs is true and
            // Firebase analytics consent is granted. In every other case it is turned off
            // explicitly; for example, a WNBA app without consent ends up disabled.
            if (shouldEnableCrashlyitcs() && YCConsentManager.getInstance(this).getFirebaseAnalyticsConsentStatus()) {
                Log.d(TAG, "onCreate() called crashlytics logging enabled");
                FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
            } else {
                Log.d(TAG, "onCreate() called crashlytics logging disabled");
                FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(false);
            }

            FirebaseAnalytics.getInstance(this).setAnalyticsCollectionEnabled(YCConsentManager.getInstance(this).getFirebaseAnalyticsConsentStatus());
        } catch (Exception e) {
            // Any failure during Firebase setup is logged and swallowed, so the rest of onCreate
            // still runs.
            DLog.v("Caught Firebase exception " + e);
        }

        /*
         * Initialize YCUrlResolver
         */
        YCUrlResolver.init(getHomeActivityClass(), getBoxScoreActivityClass());
        // YCUrlResolver.init above must come before every get(); the result is also stored in the
        // inherited urlResolver field.
        urlResolver = YCUrlResolver.get();

        // NFL apps register the vertical video resolver with the NFL-specific activity; every
        // other app gets the default activity.
        if (Config.isNFLApp()) {
            YCUrlResolver.get().addFeatureResolver(new VerticalVideoResolver(VerticalVideoActivity_Impl_nfl.class));
        } else {
            YCUrlResolver.get().addFeatureResolver(new VerticalVideoResolver(VerticalVideoActivity_Impl.class));
        }


        // Under Robolectric this hook is skipped; it is empty here and is meant for subclass
        // startup work outside tests.
        if (!isUnitTesting()) {
            unitTestGatedInit();
        }
        GeofenceManager.init(this, true);


        helper = new LiveActivitiesHelper_impl(this);



    }


    /**
     * True only for apps matched by isNBAApp, isNBADLeagueApp or isWNBAApp; together with consent,
     * it decides whether Crashlytics is enabled.
     */
    protected boolean shouldEnableCrashlyitcs() {
        return Config.isNBAApp() || Config.isNBADLeagueApp() || Config.isWNBAApp();
    }


    @Override
    public void loadConfig() {
        // Reloads the static config first, then the part that needs this Context.
        DLog.v("Calling laodConfig()in NBAApplication");
        Config.loadStaticConfig();
        Config.loadContextConfig(this);
    }


    /*** Boolean to tell if we are unit testing this app. ***/
    public boolean isUnitTesting() {
        // Robolectric reports its build fingerprint as the string robolectric, so this is true
        // only inside those tests.
        return ("robolectric".equals(Build.FINGERPRINT));
    }

    /*** Getter to get HomeActivity class object ***/
    protected Class getHomeActivityClass() {

        // In tests, and as the fallback for every lookup failure below, cards-style apps use
        // NBAHomeActivity and all other apps use HomeActivity.
        if (isUnitTesting()) {
            return Config.isCardsStyleApp() ? NBAHomeActivity.class : HomeActivity.class;
        } else {

            // Loads the launcher activity declared for this package by class name. A missing
            // launch intent or component surfaces as a NullPointerException and takes the same
            // fallback as a missing class.
            Intent i = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
            try {
                Class clazz = Class.forName(i.getComponent().getClassName());
                return clazz;

            } catch (ClassNotFoundException e) {
                Log.d("HomeClass", "getHomeActivityClass: Not found  ClassCastException");
                return Config.isCardsStyleApp() ? NBAHomeActivity.class : HomeActivity.class;
            } catch (NullPointerException e) {
                Log.d("HomeClass", "getHomeActivityClass: Not found NPE");
                return Config.isCardsStyleApp() ? NBAHomeActivity.class : HomeActivity.class;
            } catch (Exception e) {
                Log.e("HomeClass", "getHomeActivityClass: Not found OTHER EXCEPTION", e);
                return Config.isCardsStyleApp() ? NBAHomeActivity.class : HomeActivity.class;
            }
        }
    }


    protected Class getBoxScoreActivityClass() {
        // Apps matching isNBAFeature, isWNBAApp or isNHLApp get GameStatsTabActivity; for example,
        // a WNBA app gets the tabbed screen, while an app matching none of them gets
        // BoxScoreActivity.
        return (Config.isNBAFeature() || Config.isWNBAApp() || Config.isNHLApp()) ? GameStatsTabActivity.class : BoxScoreActivity.class;
    }

    @Override
    public boolean includeScheduleDownloadOnCalendarActivity() {
        // Offered unless isNBADLeagueApp, isWNBAApp or isNBLApp is true; the schedule-screen
        // variant below excludes a different set, WNBA and NCAA.
        return (!Config.isNBADLeagueApp() && !Config.isWNBAApp() && !Config.isNBLApp());
    }

    @Override
    public boolean includeScheduelDownloadOnScheduleActivity() {
        return (!Config.isWNBAApp() && !Config.isNCAAApp());
    }

    @Override
    public boolean noTabsOnPlayerStatsPage() {
        return (Config.isNHLApp() || Config.isAHLApp());
    }

    @Override
    public boolean useStandingsDivider() {
        // True for every app except those matched by isNFLApp or isWNBAApp.
        return (!Config.isNFLApp() && !Config.isWNBAApp());
    }


    @Override
    public boolean hideTurnerVideos() {
        return false;
    }

    protected void unitTestGatedInit() {
    }

    @Override
    public boolean showAllGamesInHomeFragment() {
        return false;
    }

    @Override
    public void overrideTextColor(FontTextView fontTextView) {
    }

    @Override
    public void setLocation(Location location) {
    }


    @Override
    public Intent getOnboardingIntent(Context context) {
        return OnboardingActivity.createIntent(context);
    }

    @Override
    public boolean onboardingNeedsShown() {
        // Answers from the onboarding config only when this application also implements
        // ProvideOnboardingConfig; otherwise it reports that no onboarding is needed.
        if (this instanceof ProvideOnboardingConfig) {
            return ((ProvideOnboardingConfig) this).provideInstance().hasOnBoardingPagesToShow();
        }
        return false;
    }

    @Override
    public String getSSOPasswordNextButtonText() {
        return "NEXT";
    }

    /**
     * The media and event tracking hooks do nothing here; subclasses override the ones they need.
     */
    @Override
    public void startTrackingMediaItem(String videoTitle, double videoDuration, String videoUrl, String videoId) {
    }

    @Override
    public void trackMediaEvent(String eventType, String currentPlaybackTime, double currentTimePercentage) {
    }

    @Override
    public void trackEvent(String eventName) {
    }

    @Override
    public void trackEventWithExtras(String eventName, ArrayList<String> params) {
    }

    public void updateThirdPartyAnalytics(Context context) {
        try {
            // Applies the same consent-to-analytics step as onCreate, but with the given context;
            // any failure is only logged.
            FirebaseAnalytics.getInstance(context).setAnalyticsCollectionEnabled(YCConsentManager.getInstance(context).getFirebaseAnalyticsConsentStatus());
        } catch (Exception e) {
            DLog.v("Caught Firebase exception " + e);
        }
    }


    @Override
    public boolean hideHeadlineArea(int numEditedHighlights) {
        // Hides the headline area only when there are no edited highlights: a count of 0 gives
        // true, and a count of 3 gives false.
        return numEditedHighlights == 0;
    }

}
