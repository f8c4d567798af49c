/*
 * Translates one mode 2 flash into zero or more requests by switching on its type, keeping no
 * state between calls. Most types map to a fixed request, while some read the flash's duration,
 * URL, colors or extension and return null when the value they need is missing or empty, which
 * processRequest treats as nothing to send. Cases with several requests are delivered in array
 * order, for example strobe off before torch on. Unknown types are logged as warnings and also
 * yield null.
 */
package com.selrodor.live.viewmodel.lightshow;

import android.net.Uri;
import android.text.TextUtils;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.selrodor.live.model.lightshow.Flash;
import com.selrodor.live.utils.cue.CUELogger;
import com.selrodor.live.utils.cue.LightShowUtils;
import com.selrodor.live.utils.cue.ObjectAnimatorUtils;

public class LightShowProcessor extends LightShowFlashProcessor {

    public static final String TAG = "LightShowProcessor";

    public LightShowProcessor(final LightShowFlashController.OnLightShowActionListener listener) {
        super(listener);
    }

    @Override
    public int getMode() {
        // Same value that LightShowFlashProcessor.create maps to this class.
        return 2;
    }

    @Override
    public CUELightShowRequest[] prepareRequest(final Flash flash) {
        final short type = flash.getType();
        CUELogger.INSTANCE.d(TAG, "Flash " + type + " [" + flash.getStartTime() + "]", null);

        final String url = flash.getUrl();
        final long duration = flash.getDuration();
        switch (type) {
            // Torch on for the flash duration
            case LightShowUtils.LIGHTSHOW_TORCH_ON_DURATION: {
                CUELogger.INSTANCE.d(TAG, "LIGHTSHOW_TORCH_ON_DURATION: duration=" + duration, null);
                // The flash duration is boxed into the torch request; the ON and OFF constants use
                // a null duration instead.
                return new CUELightShowRequest[]{new TorchRequest(true, duration)};
            }
            // Vibrate
            case LightShowUtils.LIGHTSHOW_VIBRATE: {
                return new CUELightShowRequest[]{new VibrateRequest()};
            }
            // Similar to vibrate, but add torch on
            case LightShowUtils.LIGHTSHOW_TORCH_VIBRATE: {
                // Vibration comes first in the array, so the listener receives it before the timed
                // torch request.
                return new CUELightShowRequest[]{
                        new VibrateRequest(),
                        new TorchRequest(true, duration)
                };
            }
            // Strobe for the flash duration
            case LightShowUtils.LIGHTSHOW_STROBE: {
                CUELogger.INSTANCE.d(TAG, "LIGHTSHOW_STROBE: duration=" + duration, null);
                // The two-argument StrobeRequest constructor fixes delay 0 and period 50, so a
                // duration under 50 throws IllegalArgumentException; for example, duration 30
                // fails because 50 > 30.
                return new CUELightShowRequest[]{new StrobeRequest(true, duration)};
            }
            // Screen strobe
            case LightShowUtils.LIGHTSHOW_SCREEN_STROBE: {
                return createScreenStrobeRequest(duration, flash);
            }
            // Background color transition
            case LightShowUtils.LIGHTSHOW_BACKGROUND_COLOR_TRANSITION: {
                CUELogger.INSTANCE.d(TAG, "LIGHTSHOW_BACKGROUND_COLOR_TRANSITION: " + duration, null);

                final int[] colors = flash.getColors();

                if (colors == null) {
                    return null;
                }

                // Only the target color is chosen here; the animation's start color is left null.
                final int nextColor = LightShowUtils.getNextColor(colors, flash.getProbabilities());
                final ObjectAnimatorUtils.Animation animation = new ObjectAnimatorUtils.Animation(
                        null,
                        nextColor,
                        duration
                );
                return new CUELightShowRequest[]{new ColorRequest(animation)};
            }
            // Background color fade in
            case LightShowUtils.LIGHTSHOW_BACKGROUND_FADE_IN: {
                CUELogger.INSTANCE.d(TAG, "Flash color fade in " + duration, null);
                // Shares createFadeInRequest with the image cases below, but passes no URL.
                final ImageRequest request = createFadeInRequest(duration, null);
                return new CUELightShowRequest[]{request};
            }
            // Background color fade out
            case LightShowUtils.LIGHTSHOW_BACKGROUND_FADE_OUT: {
                CUELogger.INSTANCE.d(TAG, "Flash color fade out " + duration, null);
                final ImageRequest request = createFadeOutRequest(duration);
                return new CUELightShowRequest[]{request};
            }
            // Prefetch of a file
            case LightShowUtils.LIGHTSHOW_PREFETCH:
            case LightShowUtils.LIGHTSHOW_PREFETCH_IMAGE_GIF:
            case LightShowUtils.LIGHTSHOW_PREFETCH_MP3: {
                // TextUtils.isEmpty is true for both a null and a zero-length URL, so either
                // yields no request.
                if (TextUtils.isEmpty(url)) {
                    return null;
                } else {
                    return new CUELightShowRequest[]{new PrefetchRequest(url)};
                }
            }
            // Image shown with a fade in
            case LightShowUtils.LIGHTSHOW_SET:
            case LightShowUtils.LIGHTSHOW_SET_IMAGE_GIF:
            case LightShowUtils.LIGHTSHOW_DOWNLOAD_AND_SET: {
                // All three types share one path: a fade-in image request carrying the URL, or
                // null when the URL is empty.
                return createImageRequest(url, duration);
            }
            // Play a file
            case LightShowUtils.LIGHTSHOW_PLAY_MP3: {
                // Yields a prefetch followed by a play request for the same URL; when the flash is
                // skipped, the controller sends the prefetch at once and holds the play for
                // recovery.
                return createPlayRequest(url, flash);
            }
            // Audio score
            case LightShowUtils.LIGHTSHOW_SCORE: {
                return createAudioScoreRequest(flash);
            }
            // Tone
            case LightShowUtils.LIGHTSHOW_EXTENSION: {
                // The extension id selects the tone; without one, no request is made.
                Integer id = flash.getExtension();
                CUELogger.INSTANCE.d(TAG, "Extension: " + id, null);
                return id != null
                        ? new CUELightShowRequest[]{new ToneRequest(id)}
                        : null;
            }
            // Trigger
            case LightShowUtils.LIGHTSHOW_UPN: {
                final Integer id = flash.getExtension();
                CUELogger.INSTANCE.d(TAG, "Extension: " + id, null);
                // Uses the same extension id as the tone case, converted to its decimal string for
                // the trigger.
                return id != null
                        ? new CUELightShowRequest[]{new TriggerRequest(Integer.toString(id))}
                        : null;
            }
            // Link shown with a dialog
            case LightShowUtils.LIGHTSHOW_OPEN_URL_DIALOG: {
                // Dialog variant: LinkRequest gets display true, unlike the plain URL case below.
                return createLinkRequest(url);
            }
            // Link opened without a dialog
            case LightShowUtils.LIGHTSHOW_OPEN_URL: {
                return createWebRequest(url);
            }
            case LightShowUtils.LIGHTSHOW_TORCH_ON: {
                // Shared constant instances with a null duration, unlike the timed torch case
                // above.
                return new CUELightShowRequest[] {TorchRequest.ON};
            }
            case LightShowUtils.LIGHTSHOW_TORCH_OFF: {
                return new CUELightShowRequest[]{TorchRequest.OFF};
            }
            case LightShowUtils.LIGHTSHOW_STROBE_ONCE: {
                // StrobeRequest.ONCE is built as on, delay 0, period 50, duration 100.
                return new CUELightShowRequest[]{StrobeRequest.ONCE};
            }
            case LightShowUtils.LIGHTSHOW_END_STROBE: {
                return new CUELightShowRequest[]{StrobeRequest.OFF};
            }
            case LightShowUtils.LIVE_TORCH_ON: {
                CUELogger.INSTANCE.d(TAG, "LIVE_TORCH_ON", null);
                // Strobe off is placed before torch on so the listener gets them in that order;
                // unlike LiveModeProcessor, no confirmation timeout is armed here.
                return new CUELightShowRequest[]{StrobeRequest.OFF, TorchRequest.ON};
            }
            case LightShowUtils.LIVE_TORCH_OFF: {
                CUELogger.INSTANCE.d(TAG, "LIVE_TORCH_OFF", null);
                return new CUELightShowRequest[]{StrobeRequest.OFF, TorchRequest.OFF};
            }
            case LightShowUtils.LIVE_STROBE_ON: {
                CUELogger.INSTANCE.d(TAG, "LIVE_STROBE_ON", null);
                return new CUELightShowRequest[]{StrobeRequest.ON};
            }
            default: {
                // Unknown types are not an error; the caller just sends nothing.
                CUELogger.INSTANCE.w(TAG, "Flash " + type + " is not handled", null);
                return null;
            }
        }
    }

    private CUELightShowRequest[] createAudioScoreRequest(Flash flash) {
        // The extension id is passed to ScoreRequest as its winners value.
        Integer id = flash.getExtension();
        if (id != null) {
            return new CUELightShowRequest[]{new ScoreRequest(id)};
        } else {
            return null;
        }
    }

    /**
     * Hands the colors and probabilities, plus the flash's start time, to the request unchanged;
     * probabilities may be null, while null colors yield null.
     */
    public final CUELightShowRequest[] createScreenStrobeRequest(long duration, Flash flash) {
        CUELogger.INSTANCE.d(TAG, "LIGHTSHOW_SCREEN_STROBE: " + duration, null);
        final int[] colors = flash.getColors();
        if (colors == null) {
            return null;
        }
        final float[] probabilities = flash.getProbabilities();
        return new CUELightShowRequest[]{new ScreenStrobeRequest(
                duration,
                flash.getStartTime(),
                colors,
                probabilities
        )};
    }

    private ImageRequest createFadeInRequest(long duration, String url) {
        Animation fadeInAnimation = new AlphaAnimation(0, 1);
        fadeInAnimation.setDuration(duration);
        // setFillAfter keeps the final alpha of 1 after the animation ends instead of returning to
        // the start value.
        fadeInAnimation.setFillAfter(true);
        return new ImageRequest(url, fadeInAnimation, true /*visibility*/);
    }

    private ImageRequest createFadeOutRequest(long duration) {
        final Animation animation = new AlphaAnimation(1, 0);
        animation.setDuration(duration);
        // Alpha stays at 0 once finished; the false visibility flag travels with it in the
        // request.
        animation.setFillAfter(true);
        return new ImageRequest(null, animation, false /*visibility*/);
    }

    private CUELightShowRequest[] createPlayRequest(String url, Flash flash) {
        // The prefetch is placed first, so the listener sees it before the play request.
        return TextUtils.isEmpty(url) ? null : new CUELightShowRequest[]{
                new PrefetchRequest(url),
                new PlayRequest(url, flash.getVolume(), flash.getStartTime(), flash.getDuration())
        };
    }

    private CUELightShowRequest[] createWebRequest(String url) {
        if (!TextUtils.isEmpty(url)) {
            return new CUELightShowRequest[]{new LinkRequest(Uri.parse(url), false)};
        }

        return null;
    }

    private CUELightShowRequest[] createLinkRequest(String url) {
        if (!TextUtils.isEmpty(url)) {
            return new CUELightShowRequest[]{new LinkRequest(Uri.parse(url), true /*display*/)};
        }
        return null;
    }

    private CUELightShowRequest[] createImageRequest(String url, long duration) {
        if (!TextUtils.isEmpty(url)) {
            CUELogger.INSTANCE.d(TAG, "Download and set " + url + " within " + duration, null);
            final ImageRequest request = createFadeInRequest(duration, url);
            return new CUELightShowRequest[]{request};
        }

        return null;
    }
}
