package yinzLiveActivities;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

/** Live game notifications ("live activities"): their notification channel is made when the app starts. */
public class LiveActivitiesHelper_impl {
    public static final String CHANNEL_ID = "live_activities";

    public LiveActivitiesHelper_impl(Context context) {
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        if (manager != null) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Live games", NotificationManager.IMPORTANCE_DEFAULT));
        }
    }
}
