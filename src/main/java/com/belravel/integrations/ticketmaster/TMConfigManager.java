package com.belravel.integrations.ticketmaster;

import com.belravel.common.android.util.DLog;

import org.json.JSONObject;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Ticketmaster settings for the app: the TM config document fetched from the config host ({base}{tmConfig}),
 * the team colour and the team's instance name. The system property yinz.config.base.url, when set,
 * replaces the base URL the app gives.
 */
public final class TMConfigManager {
    private static volatile JSONObject config;
    private static int teamColor;
    private static String instance;

    private TMConfigManager() {
    }

    public static void init(String baseUrl, String tmConfig, int color, String teamInstance) {
        teamColor = color;
        instance = teamInstance;
        String url = System.getProperty("yinz.config.base.url", baseUrl) + tmConfig;
        new Thread(() -> {
            try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
                if (response.isSuccessful() && response.body() != null) {
                    config = new JSONObject(response.body().string());
                } else {
                    DLog.v("TMConfigManager", "No TM config: HTTP " + response.code());
                }
            } catch (Exception e) {
                DLog.e("TMConfigManager", "TM config failed: " + e);
            }
        }, "tm-config").start();
    }

    /** The fetched TM config, or null until it has arrived. */
    public static JSONObject getConfig() {
        return config;
    }
}
