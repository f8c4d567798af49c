package com.belravel.common.android.thirdparty;

import com.belravel.nba.mobile.accounts.BelravelAccountManager;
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

    public static synchronized void init() {
        if (instance == null) {
            instance = new YinzThirdPartyIntegrationManager();
        }
    }

    public static synchronized YinzThirdPartyIntegrationManager getInstance() {
        init();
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
        for (YinzThirdPartyIntegration listener : new ArrayList<>(listeners)) {
            listener.linkedProfileAvailable(isYinzredo, ycSSOError, linkedYinzId, customerProperties);
        }
    }

    public void ycSSOLogout() {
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
}
