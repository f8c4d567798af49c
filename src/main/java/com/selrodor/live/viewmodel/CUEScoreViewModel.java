/*
 * Submits scores and contact forms to the score repository and exposes their outcomes as LiveData.
 * Each submit method builds a bundle and sets it on a request LiveData. A switchMap then calls the
 * matching repository method and forwards its result to getWinnerResult or getFormSubmittedResult.
 * init and reset are passed straight to the repository, and both kinds of bundle carry the device
 * id read once at construction.
 */
package com.selrodor.live.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.selrodor.live.model.CUEData;
import com.selrodor.live.model.CUEService;
import com.selrodor.live.repository.ScoreRepository;
import com.selrodor.live.repository.ScoreRepository.FormData;
import com.selrodor.live.repository.ScoreRepository.Results;
import com.selrodor.live.repository.ScoreRepository.ScoreData;
import com.selrodor.live.repository.ScoreRepository.SubmitBundle;
import com.selrodor.live.repository.ScoreRepository.SubmitConfig;
import com.selrodor.live.utils.cue.CUEUtils;

import java.util.Random;

public class CUEScoreViewModel extends AndroidViewModel {
    /**
     * Exclusive upper bound for random light-show ids, so nextInt(MAX_SCORE) yields 0 to
     * Integer.MAX_VALUE - 1.
     */
    public static final int MAX_SCORE = Integer.MAX_VALUE;

    public final MutableLiveData<ScoreRepository.SubmitBundle> mScoreRequest = new MutableLiveData<>();
    public final LiveData<Results> mScoreResponse;
    public final MutableLiveData<ScoreRepository.FormData> mFormRequest = new MutableLiveData<>();
    public final LiveData<Boolean> mFormResponse;
    public final String mDeviceId;
    //repositories
    public ScoreRepository mScoreRepository;
    public final Random mRnd;

    public CUEScoreViewModel(@NonNull Application application) {
        super(application);
        mDeviceId = CUEUtils.getDeviceId(application);
        mScoreRepository = new ScoreRepository(application);
        // Seeded with the current time in milliseconds, so two instances created in the same
        // millisecond would draw the same id sequence.
        mRnd = new Random(System.currentTimeMillis());
        mScoreResponse = Transformations.switchMap(mScoreRequest, input -> mScoreRepository.submitScore(input));
        mFormResponse = Transformations.switchMap(mFormRequest, input -> mScoreRepository.submitForm(input));
    }

    public void init() {
        mScoreRepository.init();
    }

    public void reset() {
        mScoreRepository.reset();
    }

    public LiveData<Results> getWinnerResult() {
        return mScoreResponse;
    }

    public LiveData<Boolean> getFormSubmittedResult() {
        return mFormResponse;
    }

    public void submitRndScore(CUEData data, CUEService service, boolean primary, int volume) {
        // A light-show submission uses a random id, passes volume in the point slot, and is tagged
        // with type lightshow.
        submitScore(data, service, primary, "lightshow", mRnd.nextInt(MAX_SCORE), volume);
    }

    public void submitScore(CUEData data, CUEService service, boolean primary, int triviaId, int point) {
        // Trivia submissions put the trivia id in the id slot and the awarded points in point.
        submitScore(data, service, primary, "trivia", triviaId, point);
    }

    public final void submitScore(CUEData data, CUEService service, boolean primary, String type, int id, int point) {
        // The rank-query timing values are copied out of the current CUEData and bundled with
        // primary, type and point in SubmitConfig, so the repository never reads CUEData itself.
        ScoreData scoreData = new ScoreData(service.getId(), mDeviceId, id, service.getModifiedDate());
        long rankQueryDelayTime = data.getRankQueryDelayTime();
        long rankQueryRetryInterval = data.getRankQueryRetryInterval();
        long triviaMaxDelayTime = data.getTriviaMaxDelayTime();
        long rankerQueryTimeout = data.getRankerQueryTimeout();
        SubmitConfig config = new SubmitConfig(primary, type, point, rankQueryDelayTime, rankQueryRetryInterval, triviaMaxDelayTime, rankerQueryTimeout);

        // setValue must run on the main thread. Each call replaces the pending request, and
        // switchMap discards the previous submission's LiveData.
        mScoreRequest.setValue(new SubmitBundle(config, scoreData));
    }

    public void submitForm(CUEService service, String firstName, String lastName, String email) {
        mFormRequest.setValue(new FormData(firstName, lastName, email, mDeviceId, service.getId()));
    }
}
