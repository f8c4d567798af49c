package com.belravel.common.android.thirdparty;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

/**
 * The app's Firebase messaging service (declared in the manifest): a new push token and each push go to the
 * third-party integrations through YinzThirdPartyIntegrationManager.
 */
public class YinzFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onNewToken(String token) {
        YinzThirdPartyIntegrationManager.getInstance().setPushToken(token);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        YinzThirdPartyIntegrationManager.getInstance().handleThirdPartyPush(remoteMessage);
    }
}
