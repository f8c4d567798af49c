/*
 * Builds the league and app id from the flavor, splitting at the first underscore: "nba_orl" gives
 * league "nba" and APP_ID "ORL", "nba_orl_x" gives APP_ID "ORL_X", and "nba" alone gives league
 * "nba" and APP_ID "NBA". The league checks compare against that lower-case prefix; the context
 * loader overrides APP_ID unconditionally.
 */
package com.belravel.nba.mobile.util.config;

import android.content.Context;

import com.belravel.nba.mobileapp.BuildConfig;
import com.belravel.nba.mobileapp.R;

/**
 * The app's configuration. Static part: the league and team the build flavor names ("nba_orl"). Context
 * part: the values the app's resources give (app id, card-style home).
 */
public class Config {
    /**
     * Whichever loader runs last decides it, except that loadStaticConfig never replaces a value
     * already set.
     */
    public static String APP_ID;
    public static boolean USE_REDESIGN_FEATURE_PAGES;
    public static boolean USE_HERO_PLAYER;

    /**
     * Empty until loadStaticConfig runs, so before then every league check is false.
     */
    private static String league = "";
    private static boolean cardsStyle;

    public static void loadStaticConfig() {
        String flavor = BuildConfig.FLAVOR;
        league = flavor.contains("_") ? flavor.substring(0, flavor.indexOf('_')) : flavor;
        if (APP_ID == null) {
            // With no underscore, indexOf gives -1, so substring(0) takes the whole flavor.
            APP_ID = flavor.substring(flavor.indexOf('_') + 1).toUpperCase();
        }
    }

    public static void loadContextConfig(Context context) {
        // Replaces any flavor-derived id with the resource value.
        APP_ID = context.getString(R.string.yc_app_id);
        cardsStyle = context.getResources().getBoolean(R.bool.yc_cards_style_home);
    }

    public static boolean isNBAApp() {
        return "nba".equals(league);
    }

    public static boolean isNBADLeagueApp() {
        return "dleague".equals(league);
    }

    public static boolean isWNBAApp() {
        return "wnba".equals(league);
    }

    /** The NBA feature set: NBA team apps and the D-League's. */
    public static boolean isNBAFeature() {
        return isNBAApp() || isNBADLeagueApp();
    }

    public static boolean isNFLApp() {
        return "nfl".equals(league);
    }

    public static boolean isNHLApp() {
        return "nhl".equals(league);
    }

    public static boolean isAHLApp() {
        return "ahl".equals(league);
    }

    public static boolean isNBLApp() {
        return "nbl".equals(league);
    }

    public static boolean isNCAAApp() {
        return "ncaa".equals(league);
    }

    /**
     * False until loadContextConfig runs.
     */
    public static boolean isCardsStyleApp() {
        return cardsStyle;
    }
}
