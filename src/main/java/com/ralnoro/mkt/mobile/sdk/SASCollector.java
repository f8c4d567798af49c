package com.ralnoro.mkt.mobile.sdk;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.webkit.CookieManager;

import androidx.core.app.NotificationCompat;

import com.ralnoro.mkt.mobile.sdk.domain.IdentityData;
import com.ralnoro.mkt.mobile.sdk.domain.MobileEvent;
import com.ralnoro.mkt.mobile.sdk.server.MidtierServices;
import com.ralnoro.mkt.mobile.sdk.server.MidtierServicesException;
import com.ralnoro.mkt.mobile.sdk.util.SLog;
import com.ralnoro.mkt.mobile.sdk.util.SecureStorage;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The SDK's entry point: collects the app's events, identities and push token and sends them to the
 * tag server (MidtierServices) off the main thread, and shows the tag server's mobile messages.
 * The tag server URL, tenant ID and application ID are the app's string resources sas_tag_server_url,
 * sas_tenant_id and sas_application_id; the system property sas.tagServer points the tag server elsewhere.
 */
public class SASCollector {

    /** Told whether an identity was bound to the device. */
    public interface IdentityCallback {
        void onComplete(boolean isSuccess);
    }

    private static final String TAG = "SASCollector";

    /** System property that replaces the configured tag server URL. */
    public static final String TAG_SERVER_PROPERTY = "sas.tagServer";

    /** Key of a push data value that marks a mobile message of the tag server: the message's ID. */
    public static final String MESSAGE_ID = "sas_message_id";

    private static final String DEVICE_ID = "deviceId";
    private static final String MESSAGE_CHANNEL = "sas_mobile_messages";

    private static SASCollector instance;

    /** One thread, so that calls reach the tag server in the order they were made. */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private Context context;
    private String tagServer;
    private String tenantID;
    private String applicationID;
    private String deviceID;
    /** The device's language as of initialize or the last configuration change; sent with every event. */
    private String locale;
    private int mobileMessagingIcon;
    private volatile boolean shutdown;

    public static synchronized SASCollector getInstance() {
        if (instance == null) {
            instance = new SASCollector();
        }
        return instance;
    }

    /**
     * Reads the settings and the device ID, kept encrypted across launches (a new one on first launch).
     */
    public void initialize(Context context) {
        this.context = context.getApplicationContext();
        tagServer = setting("sas_tag_server_url");
        tenantID = setting("sas_tenant_id");
        applicationID = setting("sas_application_id");
        Configuration config = Resources.getSystem().getConfiguration();
        locale = config.getLocales().isEmpty() ? null : config.getLocales().get(0).toLanguageTag();
        shutdown = false;
        CookieManager.getInstance().setAcceptCookie(true);
        SecureStorage.getInstance().init(tenantID);
        deviceID = SecureStorage.getInstance().readSimple(this.context, DEVICE_ID, null);
        if (deviceID == null) {
            deviceID = UUID.randomUUID().toString();
            SecureStorage.getInstance().writeSimple(this.context, DEVICE_ID, deviceID);
        }
        SLog.d(TAG, "Initialized for tenant %s application %s device %s", tenantID, applicationID, deviceID);
    }

    private String setting(String name) {
        return context.getString(context.getResources().getIdentifier(name, "string", context.getPackageName()));
    }

    public String getTagServer() {
        return System.getProperty(TAG_SERVER_PROPERTY, tagServer);
    }

    public String getTenantID() {
        return tenantID;
    }

    public String getApplicationID() {
        return applicationID;
    }

    /** Stops all traffic to the tag server until the next initialize (the tag server asked for it). */
    public void shutdown() {
        SLog.w(TAG, "Shut down");
        shutdown = true;
    }

    public void setMobileMessagingIcon(int mobileMessagingIcon) {
        this.mobileMessagingIcon = mobileMessagingIcon;
    }

    public void onConfigurationChanged(Configuration newConfig) {
        SLog.d(TAG, "Configuration changed, orientation %d", newConfig.orientation);
        locale = newConfig.getLocales().isEmpty() ? null : newConfig.getLocales().get(0).toLanguageTag();
    }

    /** Posts an application event of the given type with its properties. */
    public void addAppEvent(String type, HashMap<String, String> properties) {
        final MobileEvent event = new MobileEvent(type, properties, deviceID, applicationID, locale);
        send(() -> MidtierServices.get().postEvent(event), null);
    }

    /** Binds an identity (its value and type, e.g. "login_id") to this device. */
    public void identity(String value, String type, IdentityCallback callback) {
        final IdentityData identityData = new IdentityData(type, value);
        send(() -> MidtierServices.get().identity(deviceID, identityData), callback);
    }

    /** Registers the device's push token for mobile messages. */
    public void registerForMobileMessages(String token) {
        send(() -> MidtierServices.get().updateToken(deviceID, token, applicationID), null);
    }

    /**
     * Shows a mobile message of the tag server as a notification.
     *
     * @return true if the push data was such a message, false if it is another sender's
     */
    public boolean handleMobileMessage(Map<String, String> data) {
        String messageId = data.get(MESSAGE_ID);
        if (messageId == null || shutdown) {
            return false;
        }
        NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(MESSAGE_CHANNEL, "Messages", NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, MESSAGE_CHANNEL)
                .setSmallIcon(mobileMessagingIcon)
                .setContentTitle(data.get("title"))
                .setContentText(data.get("body"))
                .setAutoCancel(true);
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch != null) {
            builder.setContentIntent(PendingIntent.getActivity(context, 0, launch, PendingIntent.FLAG_IMMUTABLE));
        }
        notificationManager.notify(messageId.hashCode(), builder.build());
        return true;
    }

    private interface Call {
        void run() throws MidtierServicesException;
    }

    private void send(Call call, IdentityCallback callback) {
        executor.execute(() -> {
            boolean success = false;
            if (!shutdown) {
                try {
                    call.run();
                    success = !shutdown;
                } catch (MidtierServicesException e) {
                    SLog.e(TAG, "Tag server call failed: " + e.getMessage());
                }
            }
            if (callback != null) {
                callback.onComplete(success);
            }
        });
    }
}
