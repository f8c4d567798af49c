/*
 * Runs light shows and turns their timed flashes into requests for the UI. LightShowController
 * schedules a show's flashes and reports start, flash, end and skipped events back here. Flash
 * events go to LightShowFlashController, which emits CUELightShowRequest objects through the
 * request SingleLiveEvent, while start and end toggle the running flag. playTone chooses what to
 * run from a detected tone: either a live trigger flash, or a light show aligned to the tone's
 * timestamp. Clearing the view model stops any show still scheduled.
 */
package com.selrodor.live.viewmodel.lightshow;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.selrodor.live.model.CUEData;
import com.selrodor.live.model.CUETone;
import com.selrodor.live.model.lightshow.Flash;
import com.selrodor.live.model.lightshow.LightShow;
import com.selrodor.live.model.live.CUELiveTrigger;
import com.selrodor.live.model.live.LiveController;
import com.selrodor.live.utils.cue.CUEUtils;
import com.selrodor.live.viewmodel.base.SingleLiveEvent;

import java.util.List;

/**
 * For start/stop Light show and flash callback processing
 */
public class CUELightShowViewModel extends AndroidViewModel {
    public final LightShowController mLightShowController;
    public final LightShowFlashController mLightShowFlashController;
    /**
     * Both fields are SingleLiveEvent, so each running change and each request reaches only one
     * observer, and only once.
     */
    public final MutableLiveData<Boolean> mRunning = new SingleLiveEvent<>();
    public final MutableLiveData<CUELightShowRequest> mRequest = new SingleLiveEvent<>();
    /**
     * Start time of the most recent startLightShow call; resetLightShow leaves it unchanged.
     */
    public long mStartTime;

    public CUELightShowViewModel(@NonNull Application application) {
        super(application);
        mLightShowController = new LightShowController(new LightShowController.OnLightShowEventListener() {
            @Override
            public void onLightShowEvent(LightShowController.LightShowEvent event) {
                processLightShowEvent(event);
            }

            @Override
            public void onLightShowSkipped(LightShowController.LightShowEvent event) {
                processSkippedFlash(event);
            }
        });

        // setValue requires the main thread. ShowHandler runs on the main looper, so flash-driven
        // requests arrive there.
        mLightShowFlashController = new LightShowFlashController(mRequest::setValue);
    }

    @Override
    public void onCleared() {
        super.onCleared();
        // Removes pending handler messages so no flash or end event fires after the view model is
        // cleared.
        resetLightShow();
    }

    public LightShow getLightShow() {
        return mLightShowController.getLightShow();
    }

    public LiveData<Boolean> isRunning() {
        return mRunning;
    }

    public LiveData<CUELightShowRequest> getRequest() {
        return mRequest;
    }

    public final void startLightShow(LightShow lightShow, long startTime, String section) {
        mStartTime = startTime;
        // The controller stops any running show before scheduling this one.
        mLightShowController.startLightShow(lightShow, startTime, section);
    }

    public void resetLightShow() {
        mLightShowController.stopLightShow();
    }

    public boolean playTone(CUEData cueData, CUETone tone, String section) {
        String trigger = tone.getTrigger();
        // Only tone types 5 and 2 are handled; any other type returns false.
        switch (tone.getType()) {
            default:
                return false;

            case 5://it`s not a normal light show, it's a trigger
                // Searches every live controller's triggers for a symbol equal to the tone's
                // trigger. The first match fires its flash at once, using that controller's type.
                List<LiveController> liveControllers = cueData.getServices().getLiveControllers();
                if (liveControllers == null) return false;

                for (LiveController controller : liveControllers) {
                    List<CUELiveTrigger> triggers = controller.getTriggers();
                    if (triggers == null) continue;

                    for (CUELiveTrigger cueLiveTrigger : triggers) {
                        if (cueLiveTrigger.getSymbol().equals(trigger)) {
                            mLightShowFlashController.processFlash(controller.getType(), cueLiveTrigger.getFlash());
                            return true;
                        }
                    }
                }
                // No trigger matched, so break falls through to the final return false.
                break;

            case 2: {
                List<LightShow> lightShows = cueData.getServices().getLightShows();
                if (lightShows == null) return false;

                for (LightShow lightShow : lightShows) {
                    if (CUEUtils.getTrigger(lightShow, trigger) != null) {
                        // The offset CUEUtils derives from the trigger and the detection latency
                        // is subtracted from the tone timestamp. For example, timestamp 10000 with
                        // offset 3000 gives start time 7000, and the controller then skips flashes
                        // that ended before now.
                        long offset = CUEUtils.getTriggerOffset(lightShow, tone.getTrigger(), tone.getDetectionLatency());
                        startLightShow(lightShow, tone.getTimestamp() - offset, section);
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public final void processLightShowEvent(LightShowController.LightShowEvent event) {
        switch (event.getType()) {
            case LightShowController.LightShowEvent.LS_START:
                // postValue hands the change to the main thread. recover runs at each show start,
                // after the prepare step has already passed any skipped flashes to the flash
                // controller.
                mRunning.postValue(true);
                mLightShowFlashController.recover();
                break;

            case LightShowController.LightShowEvent.LS_END:
                mRunning.postValue(false);
                break;

            case LightShowController.LightShowEvent.LS_FLASH:
                Flash flash = event.getFlash();
                // A flash is routed together with the type of the show it belongs to.
                if (flash != null) {
                    int lightShowType = event.getLightShow().getType();
                    mLightShowFlashController.processFlash(lightShowType, flash);
                }
                break;
        }
    }

    public final void processSkippedFlash(LightShowController.LightShowEvent event) {
        Flash flash = event.getFlash();
        if (flash != null) {
            int lightShowType = event.getLightShow().getType();
            // Skipped flashes go through processSkippedFlash rather than processFlash, with the
            // same show type.
            mLightShowFlashController.processSkippedFlash(lightShowType, flash);
        }
    }

    public long getStartTime() {
        return mStartTime;
    }
}
