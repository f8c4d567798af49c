/*
 * Stores onboarding and user settings in the private "settings" SharedPreferences file and works
 * out which permissions onboarding asks for. The constructor uses two boolean resources and the
 * SDK level to fix which permissions are required, the flat list to request and how they group
 * into pages. get builds a new instance on each call, so these values are read again every time.
 * getOnBoardingPermissions drops skipped entries, isPermissionAccepted checks what remains, and
 * preparePermPages turns a denied list into pages.
 */
package com.selrodor.live.utils.cue;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.StringDef;

import com.selrodor.live.R;
import com.selrodor.live.utils.GenericUtils;
import com.selrodor.live.utils.SupportFragmentUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CUESettings {
    public static final String PREFS_FILENAME = "settings";

    public static final String PREF_TERMS = "pref:terms";
    public static final String PREF_ANALYTICS = "pref:analytics";
    public static final String PREF_SECTION = "pref:section";
    public static final String PREF_SECTION_TIMESTAMP = "pref:section_timestamp";
    public static final String PREF_SKIPPED_PERMISSIONS = "pref:skipped_permissions";

    public static final String PERM_EVENT = "event"; // fake permission, identify onboarding event screen
    public static final String PERM_MIC = Manifest.permission.RECORD_AUDIO;
    public static final String PERM_CAMERA = Manifest.permission.CAMERA;
    public static final String PERM_STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    /**
     * Entries here are not runtime permissions, so preparePermPages adds their page without
     * checking it against the denied list.
     */
    public static final HashSet<String> PERM_FAKE = new HashSet<>(1);

    static {
        PERM_FAKE.add(PERM_EVENT);
    }

    public final Context mContext;
    public final SharedPreferences mSettings;

    /**
     * Event and microphone follow the resources, camera is always true, and storage has an entry
     * only below API 33.
     */
    public final Map<String, Boolean> requiredPermissions = new HashMap<>();
    /**
     * In order: microphone (when its screen is shown), camera, then storage below API 33. The
     * event entry is never included.
     */
    public final String[] allPermissions;
    /**
     * One array per onboarding page, in display order; below API 33 camera and storage share the
     * last page.
     */
    public final List<String[]> permissionPerPage;

    public CUESettings(Context context) {
        mContext = context;

        mSettings = mContext.getSharedPreferences(PREFS_FILENAME, Context.MODE_PRIVATE);

        final Resources res = context.getResources();
        final boolean showMicScreen = res.getBoolean(R.bool.cue_show_microphone_screen);
        final boolean showEventScreen = res.getBoolean(R.bool.cue_show_onboarding_event_screen);

        requiredPermissions.put(PERM_EVENT, showEventScreen);
        requiredPermissions.put(PERM_MIC, showMicScreen);
        requiredPermissions.put(PERM_CAMERA, true);
        if (Build.VERSION.SDK_INT < 33) {
            requiredPermissions.put(PERM_STORAGE, true);
        }

        List<String> permissionList = new ArrayList<>();
        if (showMicScreen) {
            permissionList.add(PERM_MIC);
        }
        permissionList.add(PERM_CAMERA);
        if (Build.VERSION.SDK_INT < 33) {
            permissionList.add(PERM_STORAGE);
        }

        allPermissions = new String[permissionList.size()];
        permissionList.toArray(allPermissions);

        permissionPerPage = new ArrayList<>();
        if (showEventScreen) {
            permissionPerPage.add(new String[]{PERM_EVENT});
        }
        if (showMicScreen) {
            permissionPerPage.add(new String[]{PERM_MIC});
        }
        if (Build.VERSION.SDK_INT < 33) {
            permissionPerPage.add(new String[]{PERM_CAMERA, PERM_STORAGE});
        } else {
            permissionPerPage.add(new String[]{PERM_CAMERA});
        }
    }

    public static CUESettings get(Context context) {
        return new CUESettings(context);
    }

    /**
     * Keeps the order of allPermissions, and with nothing skipped it returns the field's own
     * array. Example: mic, camera and storage with mic skipped gives camera and storage.
     */
    public String[] getOnBoardingPermissions(Context context) {
        final String[] allPermissions = this.allPermissions;
        final Set<String> skippedPermissions = getSkippedPermissions();

        if (skippedPermissions.isEmpty()) {
            return allPermissions;
        }

        final List<String> permissions = new ArrayList<>(allPermissions.length);

        for (String p : allPermissions) {
            if (!skippedPermissions.contains(p)) {
                permissions.add(p);
            }
        }

        String[] result = new String[permissions.size()];
        permissions.toArray(result);
        return result;
    }

    public boolean isPermissionAccepted() {
        final String[] permissions = getOnBoardingPermissions(mContext);
        final String[] notAccepted = SupportFragmentUtils.checkPermissions(mContext, permissions);

        // True only when SupportFragmentUtils.checkPermissions returns null for the permissions
        // left after skips.
        return notAccepted == null;
    }

    /**
     * Walks the pages in order. A fake-permission page is always added, and a real page is added
     * once if any of its permissions was denied, while every real permission seen is crossed off.
     * Example with all pages shown and denied = {storage}: the event page is added, the mic page
     * is not, and the camera-plus-storage page is added, giving two pages.
     */
    public PermissionPage[] preparePermPages(String[] denied) {
        if (denied == null || denied.length == 0) {
            return new PermissionPage[0];
        }

        final Set<String> unvisitedPermissions = new HashSet<>(Arrays.asList(denied));
        final List<PermissionPage> pages = new ArrayList<>(permissionPerPage.size());

        for (String[] pagePermissions : permissionPerPage) {
            boolean pageAdded = false;

            for (String permission : pagePermissions) {
                if (PERM_FAKE.contains(permission)) {
                    pages.add(new PermissionPage(pagePermissions));
                } else {
                    if (!pageAdded && unvisitedPermissions.contains(permission)) {
                        pages.add(new PermissionPage(pagePermissions));
                        pageAdded = true;
                    }

                    unvisitedPermissions.remove(permission);
                }
            }
        }

        // Denied entries that sit on no page end up on the last page. Example: denied = {camera,
        // X} leaves X unvisited, so the camera-plus-storage page is replaced by one holding
        // camera, storage and X.
        if (!unvisitedPermissions.isEmpty()) {
            final PermissionPage lastPage = pages.remove(pages.size() - 1);
            final String[] unvisitedArray = new String[unvisitedPermissions.size()];

            unvisitedPermissions.toArray(unvisitedArray);
            pages.add(new PermissionPage(GenericUtils.concat(lastPage.permissions, unvisitedArray)));
        }

        PermissionPage[] permissionPages = new PermissionPage[pages.size()];
        pages.toArray(permissionPages);
        return permissionPages;
    }

    public final boolean isPermissionsRequired(String[] permissions) {
        for (String permission : permissions) {
            // Autoboxed map values are the cached Boolean.TRUE, so this identity check matches
            // true entries; a permission missing from the map gives null and counts as not
            // required.
            if (requiredPermissions.get(permission) == Boolean.TRUE) {
                return true;
            }
        }

        return false;
    }

    /**
     * Replaces the stored set instead of adding to it, so only the latest call's permissions count
     * as skipped.
     */
    public void skip(String[] permissions) {
        mSettings.edit().putStringSet(PREF_SKIPPED_PERMISSIONS, new HashSet<>(Arrays.asList(permissions))).apply();
    }

    public final Set<String> getSkippedPermissions() {
        return mSettings.getStringSet(PREF_SKIPPED_PERMISSIONS, Collections.emptySet());
    }

    public boolean isTermsAccepted() {
        return mSettings.getBoolean(PREF_TERMS, false);
    }

    public void setTermsAccepted() {
        mSettings.edit().putBoolean(PREF_TERMS, true).apply();
    }

    public boolean isAnalyticsEnabled() {
        return mSettings.getBoolean(PREF_ANALYTICS, false);
    }

    public void setAnalyticsEnabled(boolean analyticsEnabled) {
        mSettings.edit().putBoolean(PREF_ANALYTICS, analyticsEnabled).apply();
    }

    public void setSection(String section) {
        // Null or empty clears both the section and its timestamp; any other value is saved with
        // the current wall-clock time in milliseconds.
        if (TextUtils.isEmpty(section)) {
            mSettings.edit().remove(PREF_SECTION).remove(PREF_SECTION_TIMESTAMP).apply();
        } else {
            mSettings.edit()
                    .putString(PREF_SECTION, section)
                    .putLong(PREF_SECTION_TIMESTAMP, System.currentTimeMillis())
                    .apply();
        }
    }

    public String getSection() {
        return mSettings.getString(PREF_SECTION, null);
    }

    /**
     * An inner class, so it needs a CUESettings instance. required is true when any of its
     * permissions is marked required, so the camera page always is.
     */
    public class PermissionPage {
        public final boolean required;
        public final String[] permissions;

        public PermissionPage(String[] permissions) {
            this.required = isPermissionsRequired(permissions);
            this.permissions = permissions;
        }
    }

    /**
     * A source-only lint check that limits annotated String values to these four constants.
     */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef(value = {
            PERM_EVENT,
            PERM_MIC,
            PERM_CAMERA,
            PERM_STORAGE
    })
    public @interface Permission {}
}
