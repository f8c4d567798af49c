/*
 * Runs score-server requests on the AppExecutors network executor and answers each through a new
 * SingleLiveEvent returned to the caller. submitScore posts a Score built from ScoreData and
 * SubmitConfig, then polls the rank endpoint and posts the parsed Results, or null. submitForm
 * posts a FormData and reports whether the server accepted it. Both go through call, which builds
 * the URL and creates the OkHttp client lazily. A generation counter lets reset drop the answers
 * of requests already running.
 */
package com.selrodor.live.repository;

import android.app.Application;

import androidx.lifecycle.LiveData;

import com.selrodor.live.R;
import com.selrodor.live.utils.AppExecutors;
import com.selrodor.live.utils.cue.CUEHttpClientUtils;
import com.selrodor.live.utils.cue.CUELogger;
import com.selrodor.live.viewmodel.base.SingleLiveEvent;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.IOException;
import java.util.Random;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The score server: submits scores (trivia points, light-show draws), then asks for the device's rank until the
 * server has it; also submits a winner's contact form. Base URL: system property cue.score.url, else
 * R.string.cue_score_url.
 */
public class ScoreRepository {
    public static final String TAG = "ScoreRepository";
    private static final long HTTP_TIMEOUT = 30000;
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    private final Application mApplication;
    private final Gson mGson = new Gson();
    private OkHttpClient mClient;
    /**
     * Incremented by reset and captured by each request when it starts; a request posts only if
     * the value has not changed. It is volatile so the network threads see the change.
     */
    private volatile int mGeneration;

    public ScoreRepository(Application application) {
        mApplication = application;
    }

    public void init() {
        // call runs this too when no client exists yet, so calling init before the first request
        // is optional.
        mClient = CUEHttpClientUtils.createClient(HTTP_TIMEOUT);
    }

    /** Drops the answers of the requests still running. */
    public void reset() {
        mGeneration++;
    }

    /**
     * Posts the score after a random wait of up to triviaMaxDelayTime for trivia, waits rankQueryDelayTime, then asks
     * for the rank every rankQueryRetryInterval until it comes or rankerQueryTimeout passes; posts the rank or null.
     */
    public LiveData<Results> submitScore(SubmitBundle bundle) {
        final SingleLiveEvent<Results> result = new SingleLiveEvent<>();
        // Captured before the work is queued, so a reset while the request waits or runs still
        // drops its result.
        final int generation = mGeneration;
        AppExecutors.getInstance().networkIO().execute(() -> {
            Results results = null;
            try {
                final SubmitConfig config = bundle.config;
                if ("trivia".equals(config.type) && config.triviaMaxDelayTime > 0) {
                    // Spreads trivia submissions over time: nextDouble is in [0, 1), so with
                    // triviaMaxDelayTime 4000 the wait falls between 0 and just under 4000 ms.
                    Thread.sleep((long) (new Random().nextDouble() * config.triviaMaxDelayTime));
                }
                final ScoreData data = bundle.scoreData;
                final Score score = new Score(data, config);
                // If the score post fails, no rank is requested and null is posted.
                if (call("score", mGson.toJson(score)) != null) {
                    Thread.sleep(config.rankQueryDelayTime);
                    // The deadline counts from after the rankQueryDelayTime wait, not from the
                    // submit.
                    final long end = System.currentTimeMillis() + config.rankerQueryTimeout;
                    // Because this is a do-while, the rank is requested at least once, even with a
                    // zero timeout.
                    do {
                        final String rank = call("rank?serviceId=" + data.serviceId + "&deviceId=" + data.deviceId, null);
                        if (rank != null) {
                            results = mGson.fromJson(rank, Results.class);
                            break;
                        }
                        // Waits at least 1 ms between queries so a zero interval cannot spin; with
                        // timeout 10000 and interval 2000, the rank is requested about five times.
                        Thread.sleep(Math.max(config.rankQueryRetryInterval, 1));
                    } while (System.currentTimeMillis() < end);
                }
            } catch (InterruptedException e) {
                // Restores the interrupt flag, then falls through to post whatever results holds,
                // which is null if no rank was parsed.
                Thread.currentThread().interrupt();
            }
            // After a reset nothing is posted, and the returned LiveData never gets a value.
            if (generation == mGeneration) result.postValue(results);
        });
        return result;
    }

    public LiveData<Boolean> submitForm(FormData form) {
        final SingleLiveEvent<Boolean> result = new SingleLiveEvent<>();
        final int generation = mGeneration;
        AppExecutors.getInstance().networkIO().execute(() -> {
            // True only for a 2xx answer that has a body.
            final boolean sent = call("form", mGson.toJson(form)) != null;
            if (generation == mGeneration) result.postValue(sent);
        });
        return result;
    }

    /** The body of a 2xx answer to a POST (with a body) or GET, else null. */
    private String call(String path, String body) {
        // The system property overrides the resource; the path is appended directly, so the base
        // must end with its separator.
        String base = System.getProperty("cue.score.url");
        if (base == null) base = mApplication.getString(R.string.cue_score_url);
        final Request.Builder request = new Request.Builder().url(base + path);
        // A body makes the request a JSON POST; without one it stays a GET.
        if (body != null) request.post(RequestBody.create(body, JSON));
        if (mClient == null) init();
        try (Response response = mClient.newCall(request.build()).execute()) {
            return response.isSuccessful() && response.body() != null ? response.body().string() : null;
        } catch (IOException | IllegalArgumentException e) {
            // Failures are logged with the path and return null, the same as a non-2xx answer.
            CUELogger.INSTANCE.w(TAG, "Score server: " + path, e);
            return null;
        }
    }

    /**
     * The JSON body of the score post: ScoreData's ids and date flattened together with the type,
     * point and primary flag from SubmitConfig. The timing fields are not sent.
     */
    private static class Score {
        @SerializedName("serviceId") final int serviceId;
        @SerializedName("deviceId") final String deviceId;
        @SerializedName("id") final int id;
        @SerializedName("modifiedDate") final String modifiedDate;
        @SerializedName("type") final String type;
        @SerializedName("point") final int point;
        @SerializedName("primary") final boolean primary;

        Score(ScoreData data, SubmitConfig config) {
            serviceId = data.serviceId;
            deviceId = data.deviceId;
            id = data.id;
            modifiedDate = data.modifiedDate;
            type = config.type;
            point = config.point;
            primary = config.primary;
        }
    }

    /** The device's place among the service's scores. */
    public static class Results {
        /**
         * Gson parses these from the rank answer; keys missing from it stay 0 or false.
         */
        @SerializedName("rank") public int rank;
        @SerializedName("total") public int total;
        @SerializedName("winner") public boolean winner;
    }

    public static class ScoreData {
        public final int serviceId;
        public final String deviceId;
        public final int id;
        public final String modifiedDate;

        public ScoreData(int serviceId, String deviceId, int id, String modifiedDate) {
            this.serviceId = serviceId;
            this.deviceId = deviceId;
            this.id = id;
            this.modifiedDate = modifiedDate;
        }
    }

    /**
     * Only type "trivia" turns on the random wait before posting; submitScore uses every time here
     * as milliseconds with Thread.sleep and currentTimeMillis.
     */
    public static class SubmitConfig {
        public final boolean primary;
        public final String type;
        public final int point;
        public final long rankQueryDelayTime;
        public final long rankQueryRetryInterval;
        public final long triviaMaxDelayTime;
        public final long rankerQueryTimeout;

        public SubmitConfig(boolean primary, String type, int point, long rankQueryDelayTime, long rankQueryRetryInterval,
                            long triviaMaxDelayTime, long rankerQueryTimeout) {
            this.primary = primary;
            this.type = type;
            this.point = point;
            this.rankQueryDelayTime = rankQueryDelayTime;
            this.rankQueryRetryInterval = rankQueryRetryInterval;
            this.triviaMaxDelayTime = triviaMaxDelayTime;
            this.rankerQueryTimeout = rankerQueryTimeout;
        }
    }

    public static class SubmitBundle {
        public final SubmitConfig config;
        public final ScoreData scoreData;

        public SubmitBundle(SubmitConfig config, ScoreData scoreData) {
            this.config = config;
            this.scoreData = scoreData;
        }
    }

    public static class FormData {
        @SerializedName("firstName") public final String firstName;
        @SerializedName("lastName") public final String lastName;
        @SerializedName("email") public final String email;
        @SerializedName("deviceId") public final String deviceId;
        @SerializedName("serviceId") public final int serviceId;

        public FormData(String firstName, String lastName, String email, String deviceId, int serviceId) {
            this.firstName = firstName;
            this.lastName = lastName;
            this.email = email;
            this.deviceId = deviceId;
            this.serviceId = serviceId;
        }
    }
}
