/*
 * Plays the four trivia sound effects through one shared SoundPool held in static fields. init
 * builds the pool once and loads each effect's raw resource, recording the load id for each
 * effect. play and stop rely on that pool, so init must run first. sSoundPlaylist holds the last
 * stream id started for each effect, which lets play restart an effect instead of layering it and
 * lets stop halt them all.
 */
package com.selrodor.live.utils.cue;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.util.SparseIntArray;

import androidx.annotation.IntDef;

import com.selrodor.live.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class CUESoundPool {

    public static final int TRIVIA_INSTRUCTION_TIMEOUT = 1;
    public static final int TRIVIA_COUNTDOWN = 2;
    public static final int TRIVIA_ANSWER_CORRECT = 3;
    public static final int TRIVIA_ANSWER_INCORRECT = 4;

    public static final int[] EFFECTS = new int[] {
        TRIVIA_INSTRUCTION_TIMEOUT,
        TRIVIA_COUNTDOWN,
        TRIVIA_ANSWER_CORRECT,
        TRIVIA_ANSWER_INCORRECT
    };

    /**
     * Maps each effect code to the raw resource that init loads for it.
     */
    public static final SparseIntArray EFFECT_RESOURCES = new SparseIntArray();
    static {
        EFFECT_RESOURCES.put(TRIVIA_INSTRUCTION_TIMEOUT, R.raw.cue_rules_countdown);
        EFFECT_RESOURCES.put(TRIVIA_COUNTDOWN, R.raw.cue_question_countdown);
        EFFECT_RESOURCES.put(TRIVIA_ANSWER_CORRECT, R.raw.cue_answer_correct);
        EFFECT_RESOURCES.put(TRIVIA_ANSWER_INCORRECT, R.raw.cue_answer_incorrect);
    }

    public static SoundPool sSoundPool = null;
    public static SparseIntArray sSoundEffects = new SparseIntArray();
    public static SparseIntArray sSoundPlaylist = new SparseIntArray();

    public static void init(Context context) {
        if (sSoundPool != null) {
            return;
        }

        final AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_GAME)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();

        sSoundPool = new SoundPool.Builder().setAudioAttributes(audioAttributes).build();

        for (int effect : EFFECTS) {
            final int resource = EFFECT_RESOURCES.get(effect);
            // Loads with priority 1; the returned id is what play later passes to SoundPool.play.
            final int soundId = sSoundPool.load(context, resource, 1);

            sSoundEffects.put(effect, soundId);
        }
    }

    public static void play(@CUEEffect int effect, boolean repeat) {
        final int soundId = sSoundEffects.get(effect);
        final int track = sSoundPlaylist.get(effect);

        // SparseIntArray returns 0 for an effect that was never played, and 0 is not a stream id
        // SoundPool hands out for a started stream, so only a real earlier stream is stopped.
        if (track > 0) {
            sSoundPool.stop(track);
        }

        // Full left and right volume, priority 1 and normal rate. A loop count of -1 repeats until
        // stopped, while 0 plays once.
        final int playing = sSoundPool.play(soundId, 1f, 1f, 1, repeat ? -1 : 0, 1f);

        sSoundPlaylist.put(effect, playing);
    }

    public static void stop() {
        for (int effect : EFFECTS) {
            final int track = sSoundPlaylist.get(effect);

            if (track > 0) {
                sSoundPool.stop(track);
            }
        }
    }

    @Retention(RetentionPolicy.SOURCE)
    @IntDef(flag = false, value = {
            TRIVIA_INSTRUCTION_TIMEOUT,
            TRIVIA_COUNTDOWN,
            TRIVIA_ANSWER_CORRECT,
            TRIVIA_ANSWER_INCORRECT
    })
    public @interface CUEEffect {}
}
