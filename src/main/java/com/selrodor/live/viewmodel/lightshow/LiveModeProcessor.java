/*
 * Turns mode 5 flashes into requests while keeping live settings between calls: strobe period,
 * color transition time, color cycle frequency and the last chosen reference color. Setting
 * flashes update those fields and, when a reference color is already set, return a color request
 * rebuilt from them. Torch and strobe on-flashes pass through an inner Handler that arms a 3000 ms
 * timeout; if no second on-flash of the same mode arrives before it fires, the handler sends
 * strobe off and torch off to the listener itself.
 */
package com.selrodor.live.viewmodel.lightshow;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;

import com.selrodor.live.model.lightshow.Flash;
import com.selrodor.live.utils.cue.CUELogger;
import com.selrodor.live.utils.cue.LightShowUtils;
import com.selrodor.live.utils.cue.ObjectAnimatorUtils;

public class LiveModeProcessor extends LightShowFlashProcessor {

    public static final String TAG = "LiveModeProcessor";
    /**
     * Milliseconds handed to sendEmptyMessageDelayed by the confirmation handler.
     */
    public static final long FLASH_CONFIRMATION_TIMEOUT = 3000;

    /**
     * Defaults to 50 and is replaced by LIVE_STROBE_CYCLE_PERIOD flashes as intensity times 1000.
     */
    public int mStrobeCycleTime = 50;
    public long mColorTransitionTime = 10;
    /**
     * Zero means not cycling; any positive value makes color flashes produce cycle animations.
     */
    public long mColorDisplayCycleFrequency = 0;
    public final FlashConfirmationController mFlashController;
    /**
     * Null until the first color transition flash with colors; getCycleAnimation throws while it
     * is null.
     */
    public Integer mReferenceColor;

    public LiveModeProcessor(final LightShowFlashController.OnLightShowActionListener listener) {
        super(listener);
        // Handler's no-argument constructor binds to the calling thread's Looper, so this
        // processor must be built on a thread that has one, and timeouts are handled on that
        // thread.
        mFlashController = new FlashConfirmationController();
    }

    @Override
    public int getMode() {
        return 5;
    }

    @Override
    public CUELightShowRequest[] prepareRequest(final Flash flash) {
        final short type = flash.getType();
        CUELogger.INSTANCE.d(TAG, "Flash " + type + " [" + flash.getStartTime() + "]", null);

        final long duration = flash.getDuration();
        switch (type) {
            // Vibrate
            case LightShowUtils.LIGHTSHOW_VIBRATE: {
                return new CUELightShowRequest[]{new VibrateRequest()};
            }
            // Background color transition
            case LightShowUtils.LIGHTSHOW_BACKGROUND_COLOR_TRANSITION: {
                CUELogger.INSTANCE.d(TAG, "LIGHTSHOW_BACKGROUND_COLOR_TRANSITION: " + duration, null);

                final int[] colors = flash.getColors();

                if (colors == null) {
                    return null;
                }

                // Update reference color
                mReferenceColor = LightShowUtils.getNextColor(colors, flash.getProbabilities());

                // While cycling, the new color is wrapped in a cycle animation from black to that
                // color; otherwise a single transition is made.
                if (mColorDisplayCycleFrequency > 0) {
                    final ObjectAnimatorUtils.Animation cycleAnimation = getCycleAnimation(true);

                    return new CUELightShowRequest[]{new ColorRequest(cycleAnimation, true)};
                }
                CUELogger.INSTANCE.d(TAG, "Set color from # >> " + mColorTransitionTime, null);
                // With the defaults (frequency 0, transition time 10), getColorTransitionTime
                // returns 0, so the change has zero duration until a cycle frequency is set.
                final ObjectAnimatorUtils.Animation animation = new ObjectAnimatorUtils.Animation(
                        null,
                        mReferenceColor,
                        getColorTransitionTime()
                );
                return new CUELightShowRequest[]{new ColorRequest(animation)};
            }
            // Live torch on
            case LightShowUtils.LIVE_TORCH_ON: {
                CUELogger.INSTANCE.d(TAG, "LIVE_TORCH_ON", null);

                // Only the first on-flash of a round returns true; a repeat within the timeout
                // cancels the pending turn-off and returns false, so nothing new is sent.
                if (mFlashController.setTorchOn(FlashConfirmationController.MODE_TORCH, true)) {
                    return new CUELightShowRequest[]{StrobeRequest.OFF, TorchRequest.ON};
                }

                return new CUELightShowRequest[0];
            }
            // Live torch off
            case LightShowUtils.LIVE_TORCH_OFF: {
                CUELogger.INSTANCE.d(TAG, "LIVE_TORCH_OFF", null);
                mFlashController.setTorchOn(FlashConfirmationController.MODE_NONE, false);
                return new CUELightShowRequest[]{StrobeRequest.OFF, TorchRequest.OFF};
            }
            // Live strobe on
            case LightShowUtils.LIVE_STROBE_ON: {
                CUELogger.INSTANCE.d(TAG, "LIVE_STROBE_ON", null);


                // With a period of 0 or less, enabled is false, so setTorchOn takes its reset
                // path, returns true and arms no timeout, yet the strobe request below is still
                // built.
                if (mFlashController.setTorchOn(
                    FlashConfirmationController.MODE_STROBE,
                    mStrobeCycleTime > 0)) {

                    StrobeRequest strobeRequest = new StrobeRequest(true, null, mStrobeCycleTime, null);
                    return new CUELightShowRequest[]{strobeRequest};
                }

                return new CUELightShowRequest[0];
            }
            // Live strobe cycle period
            case LightShowUtils.LIVE_STROBE_CYCLE_PERIOD: {
                // Example: intensity 0.5 gives 500; the cast drops any fraction.
                mStrobeCycleTime = (int) (flash.getIntensity() * 1000);
                CUELogger.INSTANCE.d(TAG, "LIVE_STROBE_CYCLE_PERIOD: " + mStrobeCycleTime, null);
                StrobeRequest strobeRequest = new StrobeRequest(null, null, mStrobeCycleTime, null);
                return new CUELightShowRequest[]{strobeRequest};
            }
            // Live color transition delay
            case LightShowUtils.LIVE_COLOR_TRANSITION_DELAY: {
                mColorTransitionTime = (long) (flash.getIntensity() * 1000);
                CUELogger.INSTANCE.d(TAG, "LIVE_COLOR_TRANSITION_DELAY: " + mColorTransitionTime, null);
                // Update color transition animation if a color is set and cycling
                if (mReferenceColor != null && mColorDisplayCycleFrequency > 0) {
                    ObjectAnimatorUtils.Animation colorTransitionAnimation = getCycleAnimation(true);
                    return new CUELightShowRequest[]{new ColorRequest(colorTransitionAnimation, true)};
                }
                break;
            }
            // Live color cycle
            case LightShowUtils.LIVE_COLOR_CYCLE: {
                final long previousFrequency = mColorDisplayCycleFrequency;
                final boolean wasCycling = previousFrequency != 0;
                mColorDisplayCycleFrequency = (long) (flash.getIntensity() * 1000);
                CUELogger.INSTANCE.d(TAG, "LIVE_COLOR_CYCLE: frequency=" + mColorDisplayCycleFrequency + " color=" + mReferenceColor, null);
                if (mReferenceColor == null) {
                    break;
                }
                if (mColorDisplayCycleFrequency > 0) {
                    // Already cycling: black to the reference color. Just started: reference color
                    // to black, because getCycleAnimation swaps the ends when isCycle is false.
                    ObjectAnimatorUtils.Animation cycleAnimation = getCycleAnimation(wasCycling);
                    return new CUELightShowRequest[]{new ColorRequest(cycleAnimation, true)};
                } else {
                    // Cycling stopped: hold the reference color, passing the previous frequency
                    // and false; the duration is the smaller of the new frequency and the
                    // transition time, e.g. frequency 0 and transition 10 give 0.
                    ObjectAnimatorUtils.Animation animation = new ObjectAnimatorUtils.Animation(
                            mReferenceColor,
                            mReferenceColor,
                            getColorTransitionTime(),
                            previousFrequency,
                            false
                    );
                    return new CUELightShowRequest[]{new ColorRequest(animation)};
                }
            }
            default: {
                CUELogger.INSTANCE.w(TAG, "Flash " + type + " is not handled", null);
                break;
            }
        }

        return null;
    }

    /**
     * isCycle true runs black to the reference color, false runs the reverse; the duration is
     * getColorTransitionTime, and the frequency and true are passed along.
     */
    public final ObjectAnimatorUtils.Animation getCycleAnimation(final boolean isCycle) {
        if (mReferenceColor == null) {
            throw new IllegalStateException("Can't set animations without reference color set");
        }

        final int startColor = isCycle ? Color.BLACK : mReferenceColor;
        final int finalColor = isCycle ? mReferenceColor : Color.BLACK;

        return new ObjectAnimatorUtils.Animation(
                startColor,
                finalColor,
                getColorTransitionTime(),
                mColorDisplayCycleFrequency,
                true
        );
    }

    public final long getColorTransitionTime() {
        // Returns the smaller of cycle frequency and transition time; example: frequency 500 and
        // transition 10 give 10, while frequency 5 gives 5.
        return mColorDisplayCycleFrequency > mColorTransitionTime ?
                mColorTransitionTime : mColorDisplayCycleFrequency;
    }

    /**
     * Tracks one confirmation round: mMode is the last enabled mode, and mAwaitingConfirmation is
     * true from the first on-call until reset.
     */
    public class FlashConfirmationController extends Handler {

        public static final int MODE_NONE = 0;
        public static final int MODE_TORCH = 1;
        public static final int MODE_STROBE = 2;
        public static final int MSG_FLASH_CONFIRMATION_TIMEOUT = 1;

        public int mMode = MODE_NONE;
        public boolean mAwaitingConfirmation = false;

        public final void reset() {
            CUELogger.INSTANCE.d(TAG, "confirmation: reset", null);
            // Passing null removes every pending callback and message, including the timeout.
            removeCallbacksAndMessages(null);
            mAwaitingConfirmation = false;
        }

        public boolean setTorchOn(
                final int mode,
                final boolean enabled) {

            CUELogger.INSTANCE.d(TAG, "confirmation: previous mode=" + mMode + " await=" + mAwaitingConfirmation, null);
            CUELogger.INSTANCE.d(TAG, "confirmation: new mode=" + mode + " await=" + mAwaitingConfirmation + " on=" + enabled, null);

            if (mMode != mode) {
                reset();
            }

            if (!enabled) {
                // Disabling leaves mMode unchanged; only the timeout and the waiting flag are
                // cleared.
                reset();
                return true;
            }

            mMode = mode;
            if (!mAwaitingConfirmation) {
                mAwaitingConfirmation = true;
                sendEmptyMessageDelayed(MSG_FLASH_CONFIRMATION_TIMEOUT, FLASH_CONFIRMATION_TIMEOUT);
                return true;
            }

            // Second on-call of the same mode: the timeout is cancelled but mAwaitingConfirmation
            // stays true, so later on-calls also return false until a reset.
            removeCallbacksAndMessages(null);

            return false;
        }

        @Override
        public void handleMessage(final Message message) {
            if (message.what == MSG_FLASH_CONFIRMATION_TIMEOUT) {

                reset();

                // Runs on the handler's thread and goes straight to the listener, outside the
                // controller's synchronized methods.
                LiveModeProcessor.this.sendRequests(new CUELightShowRequest[]{StrobeRequest.OFF, TorchRequest.OFF});
            }
        }
    }
}
