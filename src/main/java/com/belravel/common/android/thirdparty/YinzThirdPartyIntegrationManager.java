package com.belravel.common.android.thirdparty;

import android.app.Activity;
import android.content.Intent;

import com.belravel.common.android.util.RxBus;
import com.belravel.nba.mobile.accounts.BelravelAccountManager;
import com.belravel.nba.mobile.accounts.events.UserSSOEvent;
import com.google.firebase.messaging.RemoteMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Hands the app's sign-in state, push token and pushes to every registered third-party integration.
 */
public class YinzThirdPartyIntegrationManager {
    /** Key of the linked ticketing account's id in a profile's customer properties. */
    public static final String TICKETING_ID = "ticketing_id";

    private static YinzThirdPartyIntegrationManager instance;

    private final List<YinzThirdPartyIntegration> listeners = new ArrayList<>();
    /** The last linked profile's properties (its ticketing id among them), kept for a later segment's request. */
    private HashMap<String, String> linkedProperties = new HashMap<>();

    /** At app start: the app's sign-out (UserSSOEvent false, posted by the sign-in service) reaches every integration. */
    public static synchronized void init() {
        RxBus.getInstance().register(UserSSOEvent.class, event -> {
            if (!event.loggedIn) getInstance().ycSSOLogout();
        });
    }

    public static synchronized YinzThirdPartyIntegrationManager getInstance() {
        if (instance == null) {
            instance = new YinzThirdPartyIntegrationManager();
        }
        return instance;
    }

    public void addProfileListener(YinzThirdPartyIntegration integration) {
        if (!listeners.contains(integration)) {
            listeners.add(integration);
        }
    }

    public static boolean getLoginStatus() {
        return BelravelAccountManager.isUserAuthenticated();
    }

    /** The signed-in user's profile (linked ids and properties) reaches every integration. */
    public void linkedProfileAvailable(boolean isYinzredo, boolean ycSSOError, String linkedYinzId, HashMap<String, String> customerProperties) {
        linkedProperties = customerProperties == null ? new HashMap<>() : customerProperties;
        for (YinzThirdPartyIntegration listener : new ArrayList<>(listeners)) {
            listener.linkedProfileAvailable(isYinzredo, ycSSOError, linkedYinzId, customerProperties);
        }
    }

    public void ycSSOLogout() {
        linkedProperties = new HashMap<>();
        for (YinzThirdPartyIntegration listener : new ArrayList<>(listeners)) {
            listener.ycSSOLogout();
        }
    }

    public void setPushToken(String token) {
        for (YinzThirdPartyIntegration listener : new ArrayList<>(listeners)) {
            listener.setPushToken(token);
        }
    }

    /** Offers the push to each integration in turn; true once one handled it. */
    public boolean handleThirdPartyPush(RemoteMessage remoteMessage) {
        for (YinzThirdPartyIntegration listener : new ArrayList<>(listeners)) {
            if (listener.handleThirdPartyPush(remoteMessage)) {
                return true;
            }
        }
        return false;
    }

    /** Key of the profile segment (the features the profile is asked for) in a profile's customer properties. */
    public static final String SEGMENT = "segment";
    /** The action of the app's sign-in screen, which returns RESULT_OK once the user has signed in. */
    public static final String ACTION_YC_LOGIN = "com.belravel.common.android.action.YC_LOGIN";

    /** Asks for the signed-in user's profile for the segment: with a signed-in user it reaches every integration, with the linked profile's properties. */
    public static void requestYCProfileForSegment(String segment, boolean loggedIn, Object callback) {
        if (!loggedIn || !BelravelAccountManager.isUserAuthenticated()) return;
        HashMap<String, String> properties = new HashMap<>(getInstance().linkedProperties);
        properties.put(SEGMENT, segment);
        getInstance().linkedProfileAvailable(false, false, BelravelAccountManager.getYinzId(), properties);
    }

    /** Hands every integration the Intent of the app's sign-in screen for the feature, to start for its result. */
    public static void requestYCLoginIntent(Activity activity, String featureId, Object extras, boolean createAccount, Object callback, boolean forceLogin) {
        Intent intent = new Intent(ACTION_YC_LOGIN).setPackage(activity.getPackageName()).putExtra(SEGMENT, featureId);
        for (YinzThirdPartyIntegration listener : new ArrayList<>(getInstance().listeners)) {
            listener.handleYCLoginIntent(intent);
        }
    }
}
