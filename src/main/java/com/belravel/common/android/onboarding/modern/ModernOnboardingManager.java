package com.belravel.common.android.onboarding.modern;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.belravel.common.android.onboarding.interfaces.OnboardingConfig;
import com.belravel.common.android.util.DLog;

import org.json.JSONObject;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The app's onboarding config, fetched from the config host ({base}onboarding): the web onboarding page
 * ("url") and its version. Its pages are to show while that version hasn't been completed on this install.
 * The system property yinz.config.base.url, when set, replaces the base URL the app gives.
 */
public class ModernOnboardingManager implements OnboardingConfig {
    public static final String PREFERENCES = "ModernOnboardingManager";
    private static final MutableLiveData<ModernOnboardingManager> INSTANCE = new MutableLiveData<>();

    private final SharedPreferences preferences;
    public final String url;
    public final int version;

    private ModernOnboardingManager(Context context, JSONObject config) {
        preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        url = config.optString("url", null);
        version = config.optInt("version", 1);
    }

    public static void init(Application application, String baseUrl) {
        String base = System.getProperty("yinz.config.base.url", baseUrl);
        INSTANCE.setValue(null);
        new Thread(() -> {
            try (Response response = new OkHttpClient().newCall(new Request.Builder().url(base + "onboarding").build()).execute()) {
                if (response.isSuccessful() && response.body() != null) {
                    ModernOnboardingManager manager = new ModernOnboardingManager(application, new JSONObject(response.body().string()));
                    // Each result is its own main-thread task (postValue drops a post while an earlier one is pending).
                    new Handler(Looper.getMainLooper()).post(() -> INSTANCE.setValue(manager));
                } else {
                    DLog.v("ModernOnboardingManager", "No onboarding config: HTTP " + response.code());
                }
            } catch (Exception e) {
                DLog.e("ModernOnboardingManager", "Onboarding config failed: " + e);
            }
        }, "onboarding-config").start();
    }

    public static LiveData<ModernOnboardingManager> getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean hasOnBoardingPagesToShow() {
        return url != null && !url.isEmpty() && preferences.getInt("completed_version", 0) < version;
    }

    /** The onboarding of this version has been shown to the end. */
    public void markCompleted() {
        preferences.edit().putInt("completed_version", version).apply();
    }
}
