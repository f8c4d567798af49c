/*
 * Schedules a light show's flashes on the main looper and reports them to a listener.
 * startLightShow stops any current show and creates a ShowHandler. On its first message, the
 * handler reports past-due flashes as skipped, then chains one delayed message per flash by index
 * until the sequence ends, followed by an end event after END_LIGHTSHOW_DELAY. Flashes tagged with
 * sections play only when the handler's section matches. stopLightShow drops all queued messages,
 * so nothing further is reported.
 */
package com.selrodor.live.viewmodel.lightshow;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.IntDef;

import com.selrodor.live.model.lightshow.Flash;
import com.selrodor.live.model.lightshow.LightShow;
import com.selrodor.live.utils.cue.CUELogger;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;
import java.util.Set;

public class LightShowController {
    public static final String TAG = "LightShowController";
    /**
     * Delay in milliseconds between running out of flashes and sending LS_END.
     */
    public static final int END_LIGHTSHOW_DELAY = 200;

    public final OnLightShowEventListener mListener;
    public LightShow mLightShow;
    /**
     * Null when no show is scheduled; replaced on every start.
     */
    public ShowHandler mShowHandler;

    public LightShowController(OnLightShowEventListener listener) {
        mListener = listener;
    }

    public LightShow getLightShow() {
        return mLightShow;
    }

    public void startLightShow(LightShow lightShow, long startTime, String section) {
        // Stopping first clears the old handler's queue, so two shows never interleave their
        // messages.
        stopLightShow();
        mLightShow = lightShow;
        // Using the main looper puts every listener callback on the main thread.
        mShowHandler = new ShowHandler(lightShow, startTime, section, Looper.getMainLooper(), mListener);
        mShowHandler.start();
    }

    public void stopLightShow() {
        mLightShow = null;
        if (mShowHandler != null) {
            mShowHandler.release();
            mShowHandler = null;
        }
    }

    public static class ShowHandler extends Handler {
        public static final int MSG_PREPARE = 1;
        public static final int MSG_NEXT_FLASH = 3;
        public static final int MSG_END = 4;

        public final LightShow mLightShow;
        public final long mStartTime;
        public final String mSection;
        public final OnLightShowEventListener mListener;

        public ShowHandler(LightShow lightShow, long startTime, String section, Looper looper, OnLightShowEventListener listener) {
            super(looper);
            mLightShow = lightShow;
            mStartTime = startTime;
            mSection = section;
            mListener = listener;
        }

        public void start() {
            sendEmptyMessage(MSG_PREPARE);
        }

        public void release() {
            // A null token removes every pending message and callback queued on this handler.
            removeCallbacksAndMessages(null);
        }

        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case MSG_PREPARE: {
                    // offset ends as one past the last in-section flash whose end time has passed.
                    // For example, with start 1000 and now 5000, flashes ending at 2000, 6000 and
                    // 4500 give offset 3, so index 1 is not scheduled.
                    int offset = 0;
                    List<Flash> sequence = mLightShow.getSequence();//original sequence
                    for (int i = 0; i < sequence.size(); i++) {
                        Flash flash = sequence.get(i);
                        if (isCurrentSectionFlash(flash)) {
                            // Absolute end time in milliseconds: show start plus the flash's start
                            // offset plus its duration.
                            long endTime = mStartTime + flash.getStartTime() + flash.getDuration();
                            if (now() > endTime) {
                                mListener.onLightShowSkipped(new LightShowEvent(mLightShow, LightShowEvent.LS_FLASH, flash));
                                offset = i + 1;//offset
                            }
                        }
                    }
                    CUELogger.INSTANCE.i(TAG, "skip " + offset + " flashes", null);
                    // The first remaining flash is only queued here, so LS_START, sent later in
                    // this same message, reaches the listener before any flash.
                    requestNextFlash(offset);
                    mListener.onLightShowEvent(new LightShowEvent(mLightShow, LightShowEvent.LS_START, null));
                }
                break;

                case MSG_NEXT_FLASH: {
                    // arg1 carries the flash's index in the sequence, so the chain continues from
                    // there.
                    int flashNumber = message.arg1;
                    Flash flash = (Flash) message.obj;
                    // Out-of-section flashes are not reported but still advance the chain. The
                    // return skips the second request below, so each flash schedules exactly one
                    // successor.
                    if (isCurrentSectionFlash(flash)) {
                        mListener.onLightShowEvent(new LightShowEvent(mLightShow, LightShowEvent.LS_FLASH, flash));
                    } else {
                        CUELogger.INSTANCE.i(TAG, "skip " + flashNumber + " flashes. not in a section", null);
                        requestNextFlash(flashNumber + 1);
                        return;
                    }

                    requestNextFlash(flashNumber + 1);
                }
                break;

                case MSG_END: {
                    mListener.onLightShowEvent(new LightShowEvent(mLightShow, LightShowEvent.LS_END, null));
                }
                break;
            }
        }

        public final boolean isCurrentSectionFlash(Flash flash) {
            Set<String> sections = flash.getSections();
            // A flash tagged with sections never plays when no section is set, while a flash with
            // no sections plays in every section.
            if (!sections.isEmpty() && mSection == null) return false;
            return sections.isEmpty() || sections.contains(mSection);
        }

        public final void requestNextFlash(int flashNumber) {
            List<Flash> sequence = mLightShow.getSequence();
            // Past the last index, the chain ends with MSG_END instead of another flash.
            if (flashNumber >= sequence.size()) {
                sendEmptyMessageDelayed(MSG_END, END_LIGHTSHOW_DELAY);
            } else {
                Flash nextFlash = sequence.get(flashNumber);
                // The delay is relative to now. Handler treats a negative delay as zero, so a late
                // flash fires at once rather than being dropped.
                long delay = mStartTime + nextFlash.getStartTime() - now();
                Message m = obtainMessage();
                m.what = MSG_NEXT_FLASH;
                m.arg1 = flashNumber;
                m.obj = nextFlash;
                sendMessageDelayed(m, delay);
            }
        }

        public final long now() {
            return System.currentTimeMillis();
        }
    }

    public interface OnLightShowEventListener {
        void onLightShowEvent(LightShowEvent event);

        void onLightShowSkipped(LightShowEvent event);
    }

    public static class LightShowEvent {
        @Retention(RetentionPolicy.SOURCE)
        @IntDef({
                LS_START,
                LS_FLASH,
                LS_END
        })
        public @interface LightShowEventType {
        }

        /**
         * LS_START and LS_END events created by the handler carry a null flash.
         */
        public static final int LS_START = 0;
        public static final int LS_FLASH = 1;
        public static final int LS_END = 2;

        public final LightShow mLightShow;
        public final int mType;
        public final Flash mFlash;

        public LightShowEvent(LightShow lightShow, @LightShowEventType int type, Flash flash) {
            mLightShow = lightShow;
            mType = type;
            mFlash = flash;
        }

        public LightShow getLightShow() {
            return mLightShow;
        }

        public int getType() {
            return mType;
        }

        public Flash getFlash() {
            return mFlash;
        }
    }
}
