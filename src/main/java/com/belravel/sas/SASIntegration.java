/*
 * Connects the app's profile and push events to the SASCollector SDK. initSASIntegration stores
 * the Application in a static field, registers the singleton as a profile listener and starts the
 * SDK. Profile callbacks then read two flags from a private preferences file to decide when
 * callSASLoginEvent should send an identity binding and a login event. Logout clears those flags,
 * and push tokens and messages are handed straight to the SDK.
 */
package com.belravel.sas;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.messaging.RemoteMessage;
import com.ralnoro.mkt.mobile.sdk.SASCollector;
import com.ralnoro.mkt.mobile.sdk.util.SLog;
import com.belravel.SASLibrary.R;
import com.belravel.common.android.analytics.AnalyticsManager;
import com.belravel.common.android.thirdparty.YinzThirdPartyIntegration;
import com.belravel.common.android.thirdparty.YinzThirdPartyIntegrationManager;
import com.belravel.common.android.util.DLog;

import java.util.HashMap;
import java.util.Set;

public class SASIntegration extends YinzThirdPartyIntegration {

    /**
     * The two preference key strings are the names under which the login-needed flags are stored,
     * so renaming them loses the saved state on existing installs.
     */
    private static final String TAG = "SASIntegration",
            PREFERENCE_SAS_YC_LOGIN_NEEDED = "Login YC user to SAS on first launch if authed pref",
            PREFERENCE_SAS_TICKETING_LOGIN_NEEDED = "Login ticketing user to SAS on first launch if authed pref",
            PREFERENCES_FILE_NAME = "SAS preference file";

    private static SASIntegration INSTANCE = null;
    /**
     * The profile callbacks and callSASLoginEvent read resources and preferences through this
     * field, so initSASIntegration must have run before any of them fires.
     */
    private static Application context;

    /**
     * Keeps SDK log output at ERROR level and above.
     */
    public static void initSASIntegration(Application context, int mobileMessagingIcon){
        INSTANCE = getInstance();
        YinzThirdPartyIntegrationManager.getInstance().addProfileListener(INSTANCE);
        DLog.v(TAG, "Initializing SAS from main process");
        SASIntegration.context = context;
        SASCollector.getInstance().initialize(SASIntegration.context);
        SASCollector.getInstance().setMobileMessagingIcon(mobileMessagingIcon);
        SLog.setLevel(Log.ERROR);
    }

    /**
     * Creates the instance lazily, checking for null again inside the class lock so that two
     * threads racing here do not each build one.
     */
    public static SASIntegration getInstance(){
        DLog.v(TAG, "Getting SAS instance.");
        if(INSTANCE == null){
            synchronized (SASIntegration.class){
                if(INSTANCE == null){
                    INSTANCE = new SASIntegration();
                }
            }
        }
        return INSTANCE;
    }

    public static void configurationChanged(Configuration newConfig) {
        DLog.v(TAG, "Configuration change recorded");
        SASCollector.getInstance().onConfigurationChanged(newConfig);
    }

    /**
     * The account-linked flag starts as the "false" resource string. A non-empty sdkId switches it
     * to the "true" string and also binds sdkId to the SDK under the "login_id" identity type.
     * Either way, one event is sent carrying yinzId, the advertising id and that flag.
     */
    private void callSASLoginEvent(String sdkId, String yinzId) {
        String sasLoginEventTicketAccountLinked = context.getResources().getString(R.string.sas_mobile_login_event_tm_flag_false);

        // YC id and ticket accounts are both linked user
        if (!TextUtils.isEmpty(sdkId)){
            sasLoginEventTicketAccountLinked = context.getResources().getString(R.string.sas_mobile_login_event_tm_flag_true);
            SASCollector.getInstance().identity(sdkId, "login_id", new SASCollector.IdentityCallback() {
                @Override
                public void onComplete(boolean isSuccess) {
                    if(isSuccess) {
                        DLog.v("SAS", "Identity binding successful.");
                    }
                }
            });
        }

        DLog.v("SAS", "Adding log in event.");

        // Log a mobile application high-level event.
        HashMap<String, String> userProps = new HashMap<>();
        userProps.put(context.getResources().getString(R.string.sas_mobile_login_event_id), yinzId);
        userProps.put(context.getResources().getString(R.string.sas_mobile_login_event_device_id), AnalyticsManager.getAdvertisingId());
        userProps.put(context.getResources().getString(R.string.sas_mobile_login_event_tm_flag), sasLoginEventTicketAccountLinked);

        // Add an application event with type, properties set
        SASCollector.getInstance().addAppEvent(context.getResources().getString(R.string.sas_mobile_login_event_type), userProps);
    }

    @Override
    public void linkedProfileAvailable(boolean isYinzredo, boolean ycSSOError, final String linkedYinzId, final HashMap<String, String> customerProperties) {
        DLog.v(YinzThirdPartyIntegration.TAG, "Calling segmentProfileAvailable from SASIntegration.");
        super.linkedProfileAvailable(isYinzredo, ycSSOError, linkedYinzId, customerProperties);

        // If this is the first time a YC account has been associated with this SAS profile, send log in event.
        SharedPreferences sasPrefs = context.getSharedPreferences(PREFERENCES_FILE_NAME, Context.MODE_PRIVATE);
        // Both flags default to true when absent, so a fresh install or a post-logout state sends
        // an event.
        boolean sendSASLoginEvent = sasPrefs.getBoolean(PREFERENCE_SAS_YC_LOGIN_NEEDED, true);
        boolean sendSASTicketingLoginEvent = sasPrefs.getBoolean(PREFERENCE_SAS_TICKETING_LOGIN_NEEDED, true);

        // sdkID and yinzID are not declared in this class; they come from the parent class.
        // Example: the first call with an empty sdkID sends an event, clears only the YC flag and
        // keeps the ticketing flag true. A later call with a non-empty sdkID then sends a second
        // event and clears the ticketing flag. After that, no more events are sent.
        if(sendSASLoginEvent || (sendSASTicketingLoginEvent && !TextUtils.isEmpty(sdkID))) {
            callSASLoginEvent(sdkID, yinzID);
            sasPrefs.edit().putBoolean(PREFERENCE_SAS_YC_LOGIN_NEEDED, false).apply();
            // The ticketing flag is cleared only once a ticketing id has been included, so the
            // later linked-account event can still fire.
            if(!TextUtils.isEmpty(sdkID)) {
                sasPrefs.edit().putBoolean(PREFERENCE_SAS_TICKETING_LOGIN_NEEDED, false).apply();
            }
        }
    }

    @Override
    public void ycSSOLogout() {
        DLog.v(YinzThirdPartyIntegration.TAG, "Calling ycSSOLogout from SASIntegration.");
        super.ycSSOLogout();
        // Removing the keys, rather than setting them false, lets the true defaults trigger the
        // events again on the next login.
        SharedPreferences sasPrefs = context.getSharedPreferences(PREFERENCES_FILE_NAME, Context.MODE_PRIVATE);
        sasPrefs.edit().remove(PREFERENCE_SAS_YC_LOGIN_NEEDED).apply();
        sasPrefs.edit().remove(PREFERENCE_SAS_TICKETING_LOGIN_NEEDED).apply();
    }

    @Override
    public void setPushToken(String token) {
        // Registers the device push token with SAS Mobile Messaging
        SASCollector.getInstance().registerForMobileMessages(token);

    }

    /**
     * Returns whatever the SDK reports after receiving only the message's data map.
     */
    @Override
    public boolean handleThirdPartyPush(RemoteMessage remoteMessage) {
        return SASCollector.getInstance().handleMobileMessage(remoteMessage.getData());
    }

    @Override
    public void setPushTags(Set<String> pushTags) {
        super.setPushTags(pushTags);
    }

    @Override
    public void handleYCLoginIntent(Intent intent) {
        super.handleYCLoginIntent(intent);
    }
}
