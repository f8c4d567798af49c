package com.belravel.nba.mobile.accounts;

import android.content.Context;
import android.content.SharedPreferences;

import com.belravel.common.android.application.BaseApplication;

/**
 * The signed-in user's account as the app's sign-in left it: the access ticket and the user's id. The sign-in
 * service itself is not part of this tree; a signed-in state is what it stores here.
 */
public final class BelravelAccountManager {
    public static final String PREFERENCES = "BelravelAccountManager";
    public static final String ACCESS_TICKET = "access_ticket";
    public static final String YINZ_ID = "yinz_id";

    private BelravelAccountManager() {
    }

    private static SharedPreferences preferences() {
        return BaseApplication.getInstance().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public static String getCachedAccessTicket() {
        return preferences().getString(ACCESS_TICKET, null);
    }

    public static boolean isUserAuthenticated() {
        return getCachedAccessTicket() != null;
    }

    public static String getYinzId() {
        return preferences().getString(YINZ_ID, null);
    }
}
