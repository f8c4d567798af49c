/*
 * Reads and sets the music stream volume through AudioManager, either as a step or as a fraction
 * of the stream's maximum. Each setter returns the step that was in place before, so callers can
 * restore it later; INVALID_VOLUME stands for no AudioManager or nothing to restore.
 */
package com.selrodor.live.utils.cue;

import android.content.Context;
import android.media.AudioManager;

public class VolumeUtils {

    public static final int DEFAULT_STREAM = AudioManager.STREAM_MUSIC;
    public static final int INVALID_VOLUME = -1;
    public static final float MIN_VOLUME = 0.0f;
    public static final float MAX_VOLUME = 1.0f;
    /**
     * Service volume is kept within 30% to 60% of the maximum.
     */
    public static final float MAX_SERVICE_VOLUME = 0.6f;
    public static final float MIN_SERVICE_VOLUME = 0.3f;


    public static int maxServiceVolume(Context context) {
        return setVolumePercents(context, DEFAULT_STREAM, MAX_VOLUME);
    }

    /**
     * Changes the volume only when it is outside that band, e.g. max 15 and current 3 give 0.2, so
     * it is set to step 9 and 3 is returned; otherwise it returns -1.
     */
    public static int adjustServiceVolume(Context context) {
        int restoreVolume = -1;
        float curVolume = getVolume(context, DEFAULT_STREAM) / (float) ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).getStreamMaxVolume(DEFAULT_STREAM);
        if (curVolume < MIN_SERVICE_VOLUME || curVolume > MAX_SERVICE_VOLUME) {
            restoreVolume = setVolumePercents(context, DEFAULT_STREAM, MAX_SERVICE_VOLUME);
        }

        return restoreVolume;
    }

    /**
     * Always returns INVALID_VOLUME so the caller can assign the result to clear its saved level.
     */
    public static int restoreVolume(Context context, int restoredVolume) {
        if (restoredVolume != INVALID_VOLUME) {
            setVolume(context, DEFAULT_STREAM, restoredVolume);
        }
        return INVALID_VOLUME;
    }

    public static int getVolume(Context context, int streamMusic) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) return INVALID_VOLUME;

        return audioManager.getStreamVolume(streamMusic);
    }

    /**
     * Truncates the fraction to a whole step, e.g. max 15 with 0.8 gives 12, and returns the
     * previous step.
     */
    public static int setVolumePercents(Context context, int streamMusic, float fraction) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) return INVALID_VOLUME;

        int maxLimit = audioManager.getStreamMaxVolume(streamMusic);
        int limit = (int) ((maxLimit * fraction) / MAX_VOLUME);
        return setVolume(context, streamMusic, limit);
    }

    public static int setVolume(Context context, int streamMusic, int toVolume) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) return INVALID_VOLUME;

        int currentVolume = audioManager.getStreamVolume(streamMusic);
        // Flags 0 change the volume without showing any system volume UI.
        audioManager.setStreamVolume(streamMusic, toVolume, 0);

        return currentVolume;
    }

}
