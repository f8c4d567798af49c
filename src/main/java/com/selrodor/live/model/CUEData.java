/*
 * Gson fills these private fields from the config JSON by their serialized names, and the class
 * exposes them read-only. A key missing from the JSON leaves its field at the Java default: null
 * for strings and services, false for flags and 0 for the times.
 */
package com.selrodor.live.model;

import com.google.gson.annotations.SerializedName;

/**
 * The downloaded configuration: the services that tones start, the demo triggers and the client settings.
 * Times are in milliseconds.
 */
public class CUEData {
    /**
     * Null when the JSON has no services object; the fragments read it with safe calls and then
     * find no match.
     */
    @SerializedName("services")
    private CUEServices services;

    /**
     * The demo trigger values and their URLs come in three pairs: light show, selfie cam and
     * trivia.
     */
    @SerializedName("demoTriggerLightShow")
    private String demoTriggerLightShow;

    @SerializedName("demoTriggerSelfieCam")
    private String demoTriggerSelfieCam;

    @SerializedName("demoTriggerTrivia")
    private String demoTriggerTrivia;

    @SerializedName("demoTriggerLightShowUrl")
    private String demoTriggerLightShowUrl;

    @SerializedName("demoTriggerSelfieCamUrl")
    private String demoTriggerSelfieCamUrl;

    @SerializedName("demoTriggerTriviaUrl")
    private String demoTriggerTriviaUrl;

    @SerializedName("clientImageUrl")
    private String clientImageUrl;

    @SerializedName("demoTrackUrl")
    private String demoTrackUrl;

    /**
     * The flags are primitives, so an absent key reads as false rather than null.
     */
    @SerializedName("usesMqtt")
    private boolean usesMqtt;

    @SerializedName("usesMqttDryRun")
    private boolean usesMqttDryRun;

    @SerializedName("disableTriviaFlash")
    private boolean disableTriviaFlash;

    @SerializedName("requestReviewEnabled")
    private boolean requestReviewEnabled;

    /**
     * The four timing values share their names with ScoreRepository.SubmitConfig's fields, which
     * set how long submitScore waits and polls.
     */
    @SerializedName("rankQueryDelayTime")
    private long rankQueryDelayTime;

    @SerializedName("rankQueryRetryInterval")
    private long rankQueryRetryInterval;

    @SerializedName("triviaMaxDelayTime")
    private long triviaMaxDelayTime;

    @SerializedName("rankerQueryTimeout")
    private long rankerQueryTimeout;

    public CUEServices getServices() {
        return services;
    }

    public String getDemoTriggerLightShow() {
        return demoTriggerLightShow;
    }

    public String getDemoTriggerSelfieCam() {
        return demoTriggerSelfieCam;
    }

    public String getDemoTriggerTrivia() {
        return demoTriggerTrivia;
    }

    public String getDemoTriggerLightShowUrl() {
        return demoTriggerLightShowUrl;
    }

    public String getDemoTriggerSelfieCamUrl() {
        return demoTriggerSelfieCamUrl;
    }

    public String getDemoTriggerTriviaUrl() {
        return demoTriggerTriviaUrl;
    }

    public String getClientImageUrl() {
        return clientImageUrl;
    }

    public String getDemoTrackUrl() {
        return demoTrackUrl;
    }

    public boolean getUsesMqtt() {
        return usesMqtt;
    }

    public boolean getUsesMqttDryRun() {
        return usesMqttDryRun;
    }

    public boolean getDisableTriviaFlash() {
        return disableTriviaFlash;
    }

    public boolean isRequestReviewEnabled() {
        return requestReviewEnabled;
    }

    public long getRankQueryDelayTime() {
        return rankQueryDelayTime;
    }

    public long getRankQueryRetryInterval() {
        return rankQueryRetryInterval;
    }

    public long getTriviaMaxDelayTime() {
        return triviaMaxDelayTime;
    }

    public long getRankerQueryTimeout() {
        return rankerQueryTimeout;
    }
}
