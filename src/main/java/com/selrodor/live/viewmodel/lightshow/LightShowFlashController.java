/*
 * Routes each flash, by light-show mode, to one of two processors built at construction (modes 2
 * and 5), and each processor turns it into requests for a single shared listener. A skipped flash
 * goes through processSkippedFlash instead: prefetch requests are sent at once, while the other
 * kept request types are held per type in mRestoreState until recover replays and clears them. All
 * three entry points are synchronized on the controller, so calls into them run one at a time.
 */
package com.selrodor.live.viewmodel.lightshow;

import android.util.SparseArray;

import com.selrodor.live.model.lightshow.Flash;
import com.selrodor.live.utils.cue.CUELogger;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Creates the {@link LightShowFlashProcessor}s and processes flashes.
 * Requests of skipped flashes are remembered so that they can be restored by {@link #recover()}.
 */
public class LightShowFlashController {

    public static final String TAG = "r";
    /**
     * Modes for which the constructor builds a processor; each value must be one that
     * LightShowFlashProcessor.create accepts, or construction throws.
     */
    public static final int[] FLASH_PROCESSORS = {
            2,
            5
    };
    // Request types that are kept while flashes are skipped
    public static final Set<Integer> LIGHTSHOW_RECOVERY_STATE_TYPES;
    static {
        final Set<Integer> requestTypes = new HashSet<>();

        requestTypes.add(CUELightShowRequest.TYPE_COLOR);
        requestTypes.add(CUELightShowRequest.TYPE_IMAGE);
        requestTypes.add(CUELightShowRequest.TYPE_PREFETCH);
        requestTypes.add(CUELightShowRequest.TYPE_PLAY);

        // Wrapped as unmodifiable so the shared set cannot be changed through this field; recover
        // iterates it in HashSet order, not in the order of the adds above.
        LIGHTSHOW_RECOVERY_STATE_TYPES = Collections.unmodifiableSet(requestTypes);
    }

    public interface OnLightShowActionListener {
        void onLightShowRequest(CUELightShowRequest request);
    }

    /**
     * Holds the latest stored request per request type; a later skipped request of the same type
     * replaces the earlier one, so recover replays only the last one of each type.
     */
    public SparseArray<CUELightShowRequest> mRestoreState = new SparseArray<>();
    public final OnLightShowActionListener mListener;
    public final SparseArray<LightShowFlashProcessor> mFlashProcessors = new SparseArray<>();

    public LightShowFlashController(OnLightShowActionListener listener) {
        mListener = listener;
        for (int flashProcessor : FLASH_PROCESSORS) {
            LightShowFlashProcessor processor = LightShowFlashProcessor.create(
                    flashProcessor,
                    listener
            );
            mFlashProcessors.put(flashProcessor, processor);
        }
    }

    public synchronized void recover() {
        // Replay the requests stored while flashes were skipped
        for (final int type : LIGHTSHOW_RECOVERY_STATE_TYPES) {
            final CUELightShowRequest request = mRestoreState.get(type);

            if (request != null) {
                CUELogger.INSTANCE.i(TAG, "Recovering flash: " + request.type, null);
                mListener.onLightShowRequest(request);
            }
        }

        // Recovered requests are not replayed again
        mRestoreState.clear();
    }

    public synchronized void processSkippedFlash(
            final int mode,
            final Flash flash) {

        // Skipped flashes of any other mode are dropped without calling prepareRequest, so the
        // mode 5 processor's stored settings are not updated by them.
        if (mode != 2) {
            return;
        }

        final LightShowFlashProcessor processor = mFlashProcessors.get(mode);
        if (processor == null) {
            return;
        }

        final CUELightShowRequest[] requests = processor.prepareRequest(flash);
        if (requests == null) {
            return;
        }

        for (CUELightShowRequest request : requests) {
            if (LIGHTSHOW_RECOVERY_STATE_TYPES.contains(request.type)) {
                int requestType = request.type;

                if (requestType != CUELightShowRequest.TYPE_PREFETCH) {
                    // Example: a skipped play flash yields a prefetch and a play request; the
                    // prefetch goes to the listener now and the play waits for recover.
                    mRestoreState.put(requestType, request);
                } else {
                    // Prefetch requests are sent right away
                    mListener.onLightShowRequest(request);
                }
            }
        }
    }

    /**
     * @param mode The mode of the light show.
     * @param flash The flash object to be processed.
     */
    public synchronized void processFlash(
            final int mode,
            final Flash flash) {

        final LightShowFlashProcessor processor = mFlashProcessors.get(mode);
        if (processor != null) {
            processor.processRequest(flash);
        }
    }

}
