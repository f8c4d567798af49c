/*
 * Keeps push preferences in a private SharedPreferences file: the opt-in flag and one boolean per
 * push tag, read against the tag ids in R.array.push_tag_ids. Calls that take a listener answer it
 * at once on the calling thread; optIn records its listener as pending until clearState drops it.
 * HAS_ACKED is an in-memory flag set only by onAcked, so it resets with the process.
 */
package com.belravel.nba.mobile.c2dm;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.core.app.NotificationManagerCompat;

import com.belravel.common.android.application.BaseApplication;
import com.belravel.nba.mobileapp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's push registration: whether the user opted in, and the push tags (topics, R.array.push_tag_ids, each on
 * by default) they follow. Registration succeeds while the device lets the app post notifications.
 */
public final class BetterC2DMManager {
    public enum C2DMCode {SUCCESS, NOTIFICATIONS_BLOCKED}

    public interface RegistrationListener {
        void onRegistrationSuccess(C2DMCode code);

        void onRegistrationError(C2DMCode code);

        void onSettingsUpdateSuccess();

        void onSettingsUpdateError();
    }

    /** A push tag and whether the user follows it. */
    public static class Tag {
        public final String tag_id;
        public final boolean enabled_by_default;
        public boolean enabled;

        Tag(String tagId, boolean enabledByDefault, boolean enabled) {
            this.tag_id = tagId;
            this.enabled_by_default = enabledByDefault;
            this.enabled = enabled;
        }
    }

    /** Whether the user has answered the push prompt. */
    public static boolean HAS_ACKED;
    private static RegistrationListener pending;

    private BetterC2DMManager() {
    }

    private static SharedPreferences preferences() {
        return BaseApplication.getInstance().getSharedPreferences("BetterC2DMManager", Context.MODE_PRIVATE);
    }

    public static void onAcked() {
        HAS_ACKED = true;
    }

    public static boolean isOptedIn() {
        return preferences().getBoolean("opted_in", false);
    }

    public static void optIn(boolean optIn, RegistrationListener listener) {
        pending = listener;
        // Turning on while the device blocks the app's notifications stores opted_in false and
        // reports NOTIFICATIONS_BLOCKED; turning off never checks the device.
        if (optIn && !NotificationManagerCompat.from(BaseApplication.getInstance()).areNotificationsEnabled()) {
            preferences().edit().putBoolean("opted_in", false).apply();
            if (pending != null) pending.onRegistrationError(C2DMCode.NOTIFICATIONS_BLOCKED);
            return;
        }
        preferences().edit().putBoolean("opted_in", optIn).apply();
        if (pending != null) pending.onRegistrationSuccess(C2DMCode.SUCCESS);
    }

    public static List<Tag> getTagData() {
        List<Tag> tags = new ArrayList<>();
        for (String id : BaseApplication.getInstance().getResources().getStringArray(R.array.push_tag_ids)) {
            // A tag never saved reads as followed, so a fresh install follows every listed tag.
            tags.add(new Tag(id, true, preferences().getBoolean("tag_" + id, true)));
        }
        return tags;
    }

    /**
     * tagIds and values are paired by index, so values must be at least as long as tagIds; tags
     * left out keep their stored state.
     */
    public static void updateSetting(String[] tagIds, boolean[] values, RegistrationListener listener) {
        SharedPreferences.Editor editor = preferences().edit();
        for (int i = 0; i < tagIds.length; i++) {
            editor.putBoolean("tag_" + tagIds[i], values[i]);
        }
        // commit writes synchronously and reports success, so the listener learns whether the tags
        // were saved; the listener must not be null.
        if (editor.commit()) listener.onSettingsUpdateSuccess();
        else listener.onSettingsUpdateError();
    }

    /** Ends the registration in progress. */
    public static void clearState() {
        pending = null;
    }
}
