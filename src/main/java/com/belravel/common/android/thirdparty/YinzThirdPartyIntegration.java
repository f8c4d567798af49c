package com.belravel.common.android.thirdparty;

import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;

import java.util.HashMap;
import java.util.Set;

/**
 * A third-party SDK joined to the app's sign-in and push: it hears of linked profiles, sign-out, the push
 * token and pushes through YinzThirdPartyIntegrationManager.
 */
public class YinzThirdPartyIntegration {
    public static final String TAG = "YinzThirdPartyIntegration";

    /** The ticketing account's id linked to the signed-in user, or null. */
    protected String sdkID;
    /** The signed-in user's app id, or null. */
    protected String yinzID;

    public void linkedProfileAvailable(boolean isYinzredo, boolean ycSSOError, String linkedYinzId, HashMap<String, String> customerProperties) {
        yinzID = linkedYinzId;
        sdkID = customerProperties == null ? null : customerProperties.get(YinzThirdPartyIntegrationManager.TICKETING_ID);
    }

    public void ycSSOLogout() {
        sdkID = null;
        yinzID = null;
    }

    public void setPushToken(String token) {
    }

    /** True when this SDK handled the push. */
    public boolean handleThirdPartyPush(RemoteMessage remoteMessage) {
        return false;
    }

    public void setPushTags(Set<String> pushTags) {
    }

    public void handleYCLoginIntent(Intent intent) {
    }
}
