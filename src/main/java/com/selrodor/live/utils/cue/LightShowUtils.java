/*
 * Static helpers that carry out light-show cue effects on the device: a vibration pulse, images
 * shown with an animation, background colour transitions and screen strobes, alpha fades, a link
 * alert, and MP3 playback. Images and audio are first looked up as bundled resource ids through
 * CUEResourcesUtils.parseLocalResId, where a non-zero id means a bundled resource; anything else
 * is loaded by URL or read from a file in the app's files directory. Colour effects are handed to
 * ObjectAnimatorUtils, which animates the view's background colour. Audio playback raises the
 * music stream volume through VolumeHandler, which keeps the old level and restores it when the
 * track completes, fails or never starts.
 */
package com.selrodor.live.utils.cue;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import androidx.annotation.ColorInt;
import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.selrodor.live.extension.ImageHandlerExtKt;
import com.selrodor.live.model.lightshow.LightShow;
import com.selrodor.live.utils.AppExecutors;
import com.selrodor.live.utils.IoUtils;

import java.io.File;
import java.io.FileInputStream;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

@SuppressWarnings("unused")
public class LightShowUtils {
    public static final int LIGHTSHOW_STROBE = 1;
    public static final int LIGHTSHOW_SCREEN_STROBE = 6;
    public static final int LIGHTSHOW_VIBRATE = 3;
    public static final int LIGHTSHOW_TORCH_VIBRATE = 4;
    public static final int LIGHTSHOW_TORCH_ON_DURATION = 0;
    public static final int LIGHTSHOW_BACKGROUND_COLOR_TRANSITION = 5;
    public static final int LIGHTSHOW_BACKGROUND_FADE_IN = 7;
    public static final int LIGHTSHOW_BACKGROUND_FADE_OUT = 8;
    public static final int LIGHTSHOW_PREFETCH = 16;
    public static final int LIGHTSHOW_PREFETCH_IMAGE_GIF = 17;
    public static final int LIGHTSHOW_SET = 12;
    public static final int LIGHTSHOW_SET_IMAGE_GIF = 13;
    public static final int LIGHTSHOW_DOWNLOAD_AND_SET = 31;
    public static final int LIGHTSHOW_EXTENSION = 32;
    public static final int LIGHTSHOW_UPN = 33;
    public static final int LIGHTSHOW_TORCH_ON = 35;
    public static final int LIGHTSHOW_TORCH_OFF = 36;
    public static final int LIGHTSHOW_STROBE_ONCE = 37;
    public static final int LIGHTSHOW_END_STROBE = 38;
    public static final int LIGHTSHOW_OPEN_URL = 40;
    public static final int LIGHTSHOW_PREFETCH_MP3 = 43;
    public static final int LIGHTSHOW_PLAY_MP3 = 44;
    public static final int LIGHTSHOW_SCORE = 45;
    public static final int LIGHTSHOW_OPEN_URL_DIALOG = 42;
    public static final int LIGHTSHOW_INVALID = -1;

    /**
     * LIVE_ codes form their own range from 50 up and are not among the values FlashType accepts.
     */
    public static final int LIVE_TORCH_ON = 50;
    public static final int LIVE_TORCH_OFF = 51;
    public static final int LIVE_STROBE_ON = 52;
    public static final int LIVE_TORCH_INTENSITY = 54;
    public static final int LIVE_STROBE_CYCLE_PERIOD = 55;
    public static final int LIVE_COLOR_TRANSITION_DELAY = 56;
    public static final int LIVE_COLOR_CYCLE = 57;

    public static final String TAG = "LightShowUtils";
    /**
     * Character class matching anything that is not an ASCII letter or digit; replaceAll with it
     * strips those characters.
     */
    public static final String REGEX_LETTERS_AND_DIGITS = "[^a-zA-Z0-9]";
    public static final int VIBRATION_DURATION = 500;// in milliseconds
    /**
     * PLAYER_VOLUME is the MediaPlayer's own gain, while DEFAULT_VOLUME is the stream fraction
     * used when a cue's volume falls outside (0, 1].
     */
    public static final float PLAYER_VOLUME = 1.0f;
    public static final float DEFAULT_VOLUME = 0.8f;

    /**
     * LIGHTSHOW_EXTENSION, LIGHTSHOW_OPEN_URL_DIALOG and LIGHTSHOW_INVALID are not in this list,
     * so lint flags them wherever a FlashType is expected.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({
            LIGHTSHOW_STROBE,
            LIGHTSHOW_SCREEN_STROBE,

            LIGHTSHOW_VIBRATE,
            LIGHTSHOW_TORCH_VIBRATE,
            LIGHTSHOW_TORCH_ON_DURATION,
            LIGHTSHOW_BACKGROUND_COLOR_TRANSITION,
            LIGHTSHOW_BACKGROUND_FADE_IN,
            LIGHTSHOW_BACKGROUND_FADE_OUT,
            LIGHTSHOW_PREFETCH,
            LIGHTSHOW_PREFETCH_IMAGE_GIF,
            LIGHTSHOW_SET,
            LIGHTSHOW_SET_IMAGE_GIF,
            LIGHTSHOW_DOWNLOAD_AND_SET,
            LIGHTSHOW_UPN,
            LIGHTSHOW_TORCH_ON,
            LIGHTSHOW_TORCH_OFF,
            LIGHTSHOW_STROBE_ONCE,
            LIGHTSHOW_END_STROBE,

            LIGHTSHOW_OPEN_URL,
            LIGHTSHOW_PREFETCH_MP3,
            LIGHTSHOW_PLAY_MP3,
            LIGHTSHOW_SCORE
    })
    public @interface FlashType {
    }

    public static String createFileNameFromURL(Context context, String fileUrl) {
        String fileName = fileUrl.replaceAll(REGEX_LETTERS_AND_DIGITS, "");
        fileName = fileName.toLowerCase();

        return context.getFilesDir() + "/" + fileName;
    }

    /**
     * Gives one 500 ms pulse at the default amplitude, and does nothing when the device has no
     * vibrator.
     */
    public static void vibrate(Context context) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null && vibrator.hasVibrator()) {
            vibrator.vibrate(VibrationEffect.createOneShot(VIBRATION_DURATION, VibrationEffect.DEFAULT_AMPLITUDE));
        }
    }

    /**
     * A bundled resource is set directly and is never animated; anything else goes through
     * setImageAnimation, which animates only after a successful load.
     */
    public static void setImageWithAnimation(@NonNull ImageView view, @NonNull String imageUrl, Animation animation, boolean visibleAfterAnimation) {
        int id = CUEResourcesUtils.parseLocalResId(view.getContext(), imageUrl);
        CUELogger.INSTANCE.d(TAG, "Set image: " + imageUrl, null);

        if (id != 0) {
            view.setImageResource(id);
        } else {
            setImageAnimation(view, imageUrl, animation, visibleAfterAnimation);
        }
    }

    /**
     * With a null animation this is a no-op and the view keeps its current visibility.
     */
    public static void startAnimation(@NonNull View view, Animation animation, boolean visibleAfterAnimation) {
        if (animation == null) return;

        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Sets the final visibility once the animation ends, so a fade-out can leave the
                // view INVISIBLE rather than just transparent.
                view.setVisibility(visibleAfterAnimation ? View.VISIBLE : View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        view.startAnimation(animation);
    }

    public static void setImageAnimation(@NonNull ImageView view, @NonNull String url, Animation animation, boolean visibleAfterAnimation) {
        try {
            // Matches ".gif" anywhere in the string, so "x.gif?v=2" also goes to the GIF loader.
            if (url.contains(".gif")) {
                loadGif(view, url, animation, visibleAfterAnimation);
            } else {
                loadImage(view, url, animation, visibleAfterAnimation);
            }
        } catch (Exception e) {
            CUELogger.INSTANCE.e(TAG, "Fail to animate image: " + url, e);
        }
    }

    public static void loadImage(@NonNull ImageView view, @NonNull String pathUrlOrBase64, Animation animation, boolean visibleAfterAnimation) {
        ImageHandlerExtKt.loadImage(view, pathUrlOrBase64, imageSuccessfullyLoaded -> {
            if (imageSuccessfullyLoaded) {
                startAnimation(view, animation, visibleAfterAnimation);
            }
            // Returns null to satisfy the Unit result of the Kotlin callback type.
            return null;
        });
    }

    public static void loadGif(@NonNull ImageView view, @NonNull String pathUrl, Animation animation, boolean visibleAfterAnimation) {
        ImageHandlerExtKt.loadGif(view, pathUrl, gifSuccessfullyLoaded -> {
            if (gifSuccessfullyLoaded) {
                startAnimation(view, animation, visibleAfterAnimation);
            }
            return null;
        });
    }

    /**
     * Shows nothing and returns null unless the title, body and button title are all present; the
     * button opens the uri with ACTION_VIEW.
     */
    public static AlertDialog presentURLRedirectAlert(Context context, Uri uri, LightShow lightShow) {
        String title = lightShow.getAlertTitle();
        String body = lightShow.getAlertBody();
        String buttonTitle = lightShow.getAlertButtonTitle();

        if (title == null || body == null || buttonTitle == null) return null;

        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(body)
                .setPositiveButton(buttonTitle, (dialog, which) -> {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, uri);
                    context.startActivity(browserIntent);
                })
                .show();
    }

    public static void transitionBackgroundWithColor(@NonNull View view, int startColor, ObjectAnimatorUtils.Animation animation, boolean isPersistent) {
        Drawable background = view.getBackground();
        // A plain colour background overrides startColor, so the transition continues from what is
        // on screen; ObjectAnimatorUtils.create still prefers animation.start when that is set.
        if (background instanceof ColorDrawable) {
            startColor = ((ColorDrawable) background).getColor();
        }

        CUELogger.INSTANCE.d(TAG, "set color from " + colorToHex(startColor) + " to " + colorToHex(animation.end) + " duration=" + animation.duration, null);
        ObjectAnimatorUtils.create(view, animation, startColor).start(view);
    }

    public static void transitionScreenStrobe(View view, Long duration, Long colorChangeSpeed, int[] colors, float[] weights) {
        CUELogger.INSTANCE.d(TAG, "Screen Strobe, duration=" + duration, null);

        // Each pass runs through 100 weighted random colors in colorChangeSpeed ms, and passes repeat.
        ObjectAnimatorUtils.AnimatorController animatorController = ObjectAnimatorUtils.create(view, colors, weights, colorChangeSpeed, true);
        animatorController.start(view);
        // After duration ms, stopAt checks the colour now and again before each later pass; every
        // point comes from colors, so the value at a pass end matches and the strobe halts there.
        new Handler(Looper.getMainLooper()).postDelayed(() -> animatorController.stopAt(colors), duration);
    }

    /**
     * Drops the alpha byte, e.g. 0x80FF0000 gives "#FF0000".
     */
    public static String colorToHex(int color) {
        return String.format("#%06X", 0xFFFFFF & color);
    }

    public static void fadeBackgroundAlpha(View view, long duration, boolean isFadeIn) {
        // Fades from alpha 0 to 1 for fade-in and from 1 to 0 for fade-out.
        Animation animation = new AlphaAnimation(isFadeIn ? 0 : 1, isFadeIn ? 1 : 0);
        CUELogger.INSTANCE.d(TAG, "image fade-" + (isFadeIn ? "in" : "out") + " by " + duration + "ms", null);
        animation.setDuration(duration);
        animation.setFillAfter(true); // Keeps the final alpha after the animation ends
        animation.setFillEnabled(true);
        view.startAnimation(animation);
    }

    /**
     * Returns the player, or null when there is nothing to play or it could not be created; the
     * player is released on completion, error or when it does not start.
     */
    public static MediaPlayer playMp3(Context context, String url, float volumePercent, long startPlaybackTimestamp, long duration) {
        MediaPlayer player;
        int audioResource = CUEResourcesUtils.parseLocalResId(context, url);
        // For example a volumePercent of 0.555 gives 0.55, and 0 or 1.2 give 0.8.
        float volume = getVolume(volumePercent);

        if (audioResource != 0) {
            player = playAudioFromResources(context, audioResource, startPlaybackTimestamp, duration);
        } else {
            // With no bundled resource, an empty url means there is nothing to play.
            if (TextUtils.isEmpty(url)) {
                CUELogger.INSTANCE.w(TAG, "Play MP3 skipped: " + url, null);
                return null;
            } else {
                player = playAudioFromFileUrl(context, url, startPlaybackTimestamp, duration);
            }
        }

        if (player != null) {
            // The stream volume is raised only once a player exists, so every path that sets it
            // also has a listener or check that restores it.
            VolumeHandler volumeHandler = new VolumeHandler(context);
            volumeHandler.setVolume(volume);

            MediaPlayer playerToRelease = player;
            player.setOnCompletionListener(mp -> {
                volumeHandler.resetVolume();
                playerToRelease.release();
            });

            // Returning false makes MediaPlayer also call the completion listener, which releases
            // the player and resets the volume.
            player.setOnErrorListener((mp, what, extra) -> {
                CUELogger.INSTANCE.w(TAG, "Fail to play track: " + url + " Error code=" + what + " Extra=" + extra, null);
                volumeHandler.resetVolume();

                return false;
            });

            // Bundled players were already started synchronously, so one that is not playing now
            // never will be and is released at once.
            if (audioResource != 0) {
                releaseIfNotStarted(player, volumeHandler);
            } else {
                // This replaces the prepared listener set in playAudioFromFileUrl, since a
                // MediaPlayer holds one; it starts playback and then releases the player if it did
                // not start.
                player.setOnPreparedListener(mp -> {
                    startMediaPlayer(mp, startPlaybackTimestamp, duration);
                    releaseIfNotStarted(mp, volumeHandler);
                });
            }
        }

        return player;
    }

    /**
     * Plays only a file already saved at the path from createFileNameFromURL and returns null when
     * it is missing or setup throws; the player is returned before preparation finishes.
     */
    public static MediaPlayer playAudioFromFileUrl(Context context, String url, long startPlaybackTimestamp, long duration) {
        FileInputStream inputStream = null;
        try {
            String fileName = createFileNameFromURL(context, url);
            File audioFile = new File(fileName);

            if (audioFile.exists()) {
                MediaPlayer mediaPlayer = new MediaPlayer();
                inputStream = new FileInputStream(audioFile.getPath());
                mediaPlayer.setDataSource(inputStream.getFD());
                mediaPlayer.setVolume(PLAYER_VOLUME, PLAYER_VOLUME);
                mediaPlayer.setOnPreparedListener(mp -> startMediaPlayer(mediaPlayer, startPlaybackTimestamp, duration));
                mediaPlayer.prepareAsync();
                return mediaPlayer;
            } else {
                CUELogger.INSTANCE.w(TAG, "Fail to play track: " + url + " File is not ready", null);
            }
        } catch (Exception error) {
            CUELogger.INSTANCE.w(TAG, "Fail to load media player: " + url, error);
        } finally {
            // The stream is closed once setDataSource has been given its descriptor, on success
            // and failure alike.
            IoUtils.close(inputStream);
        }

        return null;
    }

    /**
     * Makes up for a late start: more than 500 ms past the scheduled time seeks ahead by that
     * lateness, e.g. 1200 ms late with duration 30000 seeks to 1200 and starts. At 300 ms late or
     * a future timestamp it starts from 0, and it does not start when the lateness reaches
     * duration.
     */
    public static void startMediaPlayer(MediaPlayer mediaPlayer, long startPlaybackTimestamp, long duration) {
        int offset = 0;
        long currentTimestamp = System.currentTimeMillis();
        if (startPlaybackTimestamp < currentTimestamp) {
            int timeDiff = (int) (currentTimestamp - startPlaybackTimestamp);
            if (timeDiff > 500) offset = timeDiff;
        }

        CUELogger.INSTANCE.i(TAG, "media playback started by " + offset + "ms", null);
        if (offset >= 0 && offset < duration) {
            mediaPlayer.seekTo(offset, MediaPlayer.SEEK_CLOSEST_SYNC);
            mediaPlayer.start();
        }
    }

    /**
     * Called right after a start attempt, so a player that did not start is released and the
     * stream volume put back.
     */
    private static void releaseIfNotStarted(MediaPlayer player, VolumeHandler volumeHandler) {
        if (!player.isPlaying()) {
            volumeHandler.resetVolume();
            player.release();
        }
    }

    public static MediaPlayer playAudioFromResources(Context context, int rawResId, long startPlaybackTimestamp, long duration) {
        try {
            // MediaPlayer.create returns null on failure, and the following call then throws into
            // the catch, which returns null.
            MediaPlayer mediaPlayer = MediaPlayer.create(context, rawResId);
            mediaPlayer.setVolume(PLAYER_VOLUME, PLAYER_VOLUME);
            // create() returns a prepared player, so it starts at once.
            startMediaPlayer(mediaPlayer, startPlaybackTimestamp, duration);
            return mediaPlayer;
        } catch (Exception error) {
            CUELogger.INSTANCE.w(TAG, "Fail to load media player: " + rawResId, error);
            return null;
        }
    }

    /**
     * Reads only indices 0 to 2 of both arrays. With weights {_, 0.2, 0.3} and a non-zero
     * colors[2], r below 0.2 gives colors[1], 0.2 to 0.5 gives colors[2] and the rest colors[0].
     * When colors[2] is 0, colors[1] comes with probability weights[1], and a zero weights[1]
     * always yields colors[0].
     */
    public static int getNextColor(int[] colors, float[] weights) {
        Random random = ThreadLocalRandom.current();
        int color = colors[0];
        float randomValue = random.nextFloat();

        float weight1 = weights[1];
        float weight2 = weights[2];

        if (weight1 == 0 && weight2 == 0) {
            return color;
        }

        float thresholdMax = weight1;
        if (weight1 != 0 && colors[2] != 0) {
            thresholdMax += weight2;
            if (randomValue < thresholdMax) {
                color = randomValue < weight1 ? colors[1] : colors[2];
            }
        } else if (weight1 != 0 && randomValue < weight1) {
            color = colors[1];
        }

        return color;
    }

    public static float getVolume(float volumePercent) {
        //0-1 range float, rounded down to whole percents
        return volumePercent > 0 && volumePercent <= 1 ? (int) (volumePercent * 100) / 100f : DEFAULT_VOLUME;
    }

    public static void backgroundColorTransition(View view, ObjectAnimatorUtils.Animation animation, @ColorInt int startColor, boolean isPersistent) {
        transitionBackgroundWithColor(view, startColor, animation, isPersistent);
    }

    public static void screenStrobeTransition(View view, Long duration, Long colorChangeSpeed, int[] colors, float[] weights) {
        transitionScreenStrobe(view, duration, colorChangeSpeed, colors, weights);
    }

    /**
     * Bundled resources need no prefetch; others are fetched on the network executor and any
     * exception there is only logged.
     */
    public static void prefetchImage(Context context, String url) {
        int id = CUEResourcesUtils.parseLocalResId(context, url);
        if (id != 0) return; // skip for local resources

        AppExecutors.getInstance().networkIO().execute(() -> {
            try {
                ImageHandlerExtKt.prefetch(context, url, null);
            } catch (Exception e) {
                CUELogger.INSTANCE.e(TAG, "Fail to parse url: " + url, null);
            }
        });
    }

    /**
     * Remembers the stream volume from before setVolume so resetVolume can put it back;
     * INVALID_VOLUME means nothing was saved.
     */
    public static class VolumeHandler {
        public final Context mContext;
        public int mPreviousVolume = VolumeUtils.INVALID_VOLUME;

        public VolumeHandler(Context context) {
            // Holds the application context because the handler lives on in player listeners until
            // playback ends.
            mContext = context.getApplicationContext();
        }

        public void setVolume(float percent) {
            mPreviousVolume = VolumeUtils.setVolumePercents(mContext, VolumeUtils.DEFAULT_STREAM, percent);
            CUELogger.INSTANCE.i(TAG, "Volume saved: " + mPreviousVolume, null);
        }

        public void resetVolume() {
            // mPreviousVolume is not cleared, so a second reset sets the same saved level again.
            if (mPreviousVolume != VolumeUtils.INVALID_VOLUME) {
                CUELogger.INSTANCE.i(TAG, "Reset volume: " + mPreviousVolume, null);
                VolumeUtils.setVolume(mContext, VolumeUtils.DEFAULT_STREAM, mPreviousVolume);
            }
        }
    }
}
