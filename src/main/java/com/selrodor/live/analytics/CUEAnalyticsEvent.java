/*
 * Holds an analytics event as a name plus a map of string parameters, usually built through
 * Builder, which CUEAnalytics.logEvent copies into broadcast extras. The constants supply the
 * event names and parameter keys callers pass in.
 */
package com.selrodor.live.analytics;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.Map;

public class CUEAnalyticsEvent {

    public static final String PARAMETER_SERVICE_ID = "service";
    public static final String PARAMETER_TITLE_TRIGGER = "trigger";
    public static final String PARAMETER_TIMESTAMP = "timestamp";
    public static final String PARAMETER_TIMESTAMP_TRIGGER = "timestampTrigger";
    public static final String EVENT_UPN = "upn";
    public static final String EVENT_TRIGGER_DETECTED = "event_triggerHeard";
    public static final String EVENT_MQTT_TRIGGER = "event_mqtt_triggerHeard";
    public static final String EVENT_BLE_TRIGGER = "event_bleTrigger";

    public static final String EVENT_TRIVIA = "trivia";
    public static final String EVENT_DEMO_TRIVIA = "trivia_demo";
    public static final String EVENT_TRIVIA_TIMEOUT = "trivia_timeout";
    public static final String EVENT_DEMO_TRIVIA_TIMEOUT = "trivia_timeout_demo";
    public static final String EVENT_RATING = "rating";
    public static final String PARAMETER_RATING = "stars";

    public static final String EVENT_SELFIE_CAM = "selfie_cam";
    public static final String EVENT_DEMO_SELFIE_CAM = "selfie_cam_demo";
    public static final String EVENT_DEMO_LIGHT_SHOW = "light_show_demo";
    public static final String EVENT_LIGHT_SHOW = "light_show";

    public final String mName;
    public final Map<String, String> mParams;

    /**
     * Keeps the given map itself, not a copy, so later changes to that map show up in the event.
     */
    public CUEAnalyticsEvent(String name, Map<String, String> params) {
        this.mName = name;
        this.mParams = params;
    }

    public String getName() {
        return mName;
    }

    public Map<String, String> getParams() {
        return mParams;
    }

    public static class Builder {
        public final String mName;
        /**
         * Repeated addParam calls with the same name keep only the last value, since HashMap.put
         * replaces it.
         */
        public final Map<String, String> mParams = new HashMap<>();

        public Builder(String eventName) {
            this.mName = eventName;
        }

        public Builder addParam(@CUEAnaluticsEventParamTitle String name, @CUEAnaluticsEventParamValue String value) {
            mParams.put(name, value);
            return this;
        }

        /**
         * The builder's map is handed over directly, so calling build twice returns events sharing
         * one map, and params added after build also appear in events already built.
         */
        public CUEAnalyticsEvent build() {
            return new CUEAnalyticsEvent(mName, mParams);
        }
    }

    /**
     * The three annotations have SOURCE retention, so the compiler drops them and they have no
     * effect at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface CUEAnalyticsEventName {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface CUEAnaluticsEventParamTitle {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface CUEAnaluticsEventParamValue {
    }
}
