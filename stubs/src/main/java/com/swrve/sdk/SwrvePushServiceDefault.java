package com.swrve.sdk;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import androidx.core.app.NotificationCompat;

import java.util.Map;

/**
 * Stand-in for the Swrve SDK's push handler (Swrve is not served here): a push is Swrve's when its data
 * carries Swrve's push id ("_p"); it is shown as a notification with the data's "text". Other pushes are
 * left to the app.
 */
public final class SwrvePushServiceDefault {
    static final String CHANNEL_ID = "swrve_default";

    private SwrvePushServiceDefault() {
    }

    public static boolean handle(Context context, Map<String, String> data, String messageId, long sentTime) {
        if (data == null || !data.containsKey("_p")) {
            return false;
        }
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Swrve", NotificationManager.IMPORTANCE_DEFAULT));
        manager.notify(data.get("_p").hashCode(), new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(context.getApplicationInfo().icon != 0 ? context.getApplicationInfo().icon : android.R.drawable.stat_notify_chat)
                .setContentText(data.get("text"))
                .setWhen(sentTime)
                .build());
        return true;
    }
}
