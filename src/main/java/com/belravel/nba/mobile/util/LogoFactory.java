package com.belravel.nba.mobile.util;

import com.belravel.common.android.application.BaseApplication;
import com.belravel.nba.mobileapp.R;

import java.util.Locale;

/**
 * Team logos on the app's content host: {base}logos/{background}/{TRICODE}.png. The system property
 * yinz.config.base.url, when set, replaces the base URL the app gives.
 */
public final class LogoFactory {
    public enum BackgroundType {BLACK, CROP_BLACK, CROP_WHITE}

    private LogoFactory() {
    }

    /** The team's logo URL for the background, or null without a tricode. */
    public static String logoUrl(String triCode, BackgroundType backgroundType) {
        if (triCode == null || triCode.trim().isEmpty()) return null;
        String base = System.getProperty("yinz.config.base.url", BaseApplication.getInstance().getString(R.string.config_base_url));
        return base + "logos/" + backgroundType.name().toLowerCase(Locale.US) + "/" + triCode.trim().toUpperCase(Locale.US) + ".png";
    }
}
