/*
 * Abstract contract for a video player controller, covering view attachment, loading media for an
 * owning PlaybackListener, play and speed control, frame grabs, and state, progress and error
 * flows. The one concrete method, getDurationSeconds, casts this to PlayerController2 and reads
 * its player field directly. It therefore works only on that subclass, and any other subclass
 * would throw a ClassCastException.
 */
package com.torsano.player;

import android.graphics.Bitmap;

import com.torsano.exoplayer2.C;
import com.torsano.exoplayer2.ExoPlayer;
import com.torsano.exoplayer2.ui.StyledPlayerView;
import com.torsano.support.ViewUtils;

import java.lang.ref.WeakReference;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.text.Regex;

import kotlinx.coroutines.flow.MutableStateFlow;

public abstract class PlayerController {

    public abstract Bitmap getFrameAt(long timelineStart);

    public abstract MutableStateFlow getPlaybackStateFlow();

    public abstract MutableStateFlow getProgressFlow();

    public abstract void attachView(StyledPlayerView styledPlayerView);

    public abstract void setListener(PlaybackListener playbackListener);

    public abstract void loadMedia(String id, String videoUrl, PlaybackListener owner, boolean hls, StyledPlayerView styledPlayerView, boolean skipCancel);

    public final Long getDurationSeconds() {
        // With no player, durationMs stays null and the method returns null.
        ExoPlayer player = ((PlayerController2) this).player;
        Long durationMs = player != null ? Long.valueOf(player.getDuration()) : null;
        // C.TIME_UNSET marks an unknown duration and also returns null. Any other value is turned
        // from milliseconds into whole seconds by integer division, so 90500 ms gives 90.
        if (durationMs == null || durationMs.longValue() != C.TIME_UNSET) {
            if (durationMs != null) {
                Regex regex = ViewUtils.regex;
                return Long.valueOf(durationMs.longValue() / 1000);
            }
            return null;
        }
        return null;
    }

    public abstract void setPlaying(String requestId, boolean skipCancel);

    public abstract float getSpeed();

    public abstract void setSpeed(float speed);

    /**
     * Suspends until the current owner's first frame is rendered, then plays.
     */
    public abstract Object play(Continuation<? super Unit> continuation);

    public abstract WeakReference<PlaybackListener> getOwnerRef();

    public abstract ExoPlayer getPlayer();

    public abstract MutableStateFlow getErrorFlow();

    public abstract MutableStateFlow getPlaybackState();

    public abstract void stopAndDetach();

    public static void resetPlayer(PlayerController playerController, boolean skipCancel) {
        // Passes a null requestId, so only the boolean reaches setPlaying.
        playerController.setPlaying(null, skipCancel);
    }
}
