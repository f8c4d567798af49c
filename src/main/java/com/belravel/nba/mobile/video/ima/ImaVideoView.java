/*
 * Wraps the platform video view so its prepare, completion and error events, and the first start
 * after a stop, are passed on to a list of registered player callbacks. init runs from every
 * constructor and installs the three platform listeners through super. The public setters for
 * those listeners throw, so that wiring cannot be replaced. On each prepare it builds a new media
 * controller, moves the controller's frame into this view's parent pinned to the bottom, and
 * routes seek-complete events through this view to an optional listener. mPlaybackState decides
 * whether start reports onPlay, and stopPlayback, completion and error each reset it to STOPPED.
 */
package com.belravel.nba.mobile.video.ima;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.belravel.common.android.analytics.AdobeManager;
import com.belravel.nba.mobile.home.recycler.inlinevideoplayer.YCMediaController;

import java.util.ArrayList;
import java.util.List;

/**
 * VideoView that reports prepare, play, completion and error events to registered player callbacks.
 */
public class ImaVideoView extends VideoView implements VideoPlayerInterface, MediaPlayer.OnSeekCompleteListener {
    /**
     * Self-reference set in init, used by the anonymous listeners and performClick to reach this
     * view.
     */
    ImaVideoView videoView;
    /**
     * Null until the first onPrepared, and replaced by a new controller on every later prepare;
     * performClick treats null as nothing to toggle.
     */
    public YCMediaController mMediaController;

    /**
     * Only STOPPED versus any other state changes behaviour: start reports onPlay solely when it
     * leaves STOPPED.
     */
    private enum PlaybackState {
        STOPPED, PAUSED, PLAYING
    }

    /**
     * Callbacks are notified in registration order. Duplicates are kept and notified once per
     * entry, and remove drops only the first matching entry.
     */
    private final List< PlayerCallback > mVideoPlayerCallbacks = new ArrayList<>(1);
    private PlaybackState mPlaybackState;

    public ImaVideoView(Context context) {
        super(context);
        init();
    }

    public ImaVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ImaVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Starting in STOPPED makes the first start() report onPlay.
        mPlaybackState = PlaybackState.STOPPED;
        videoView = this;
        // Registered through super because this class's own setOnPreparedListener throws.
        super.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            @Override
            public void onPrepared(MediaPlayer mp) {

                mMediaController = new YCMediaController( getContext() );


                // With a RelativeLayout parent, the parent's height is fixed and the controller's
                // frame is reparented into it at the bottom.
                if (videoView.getParent() instanceof RelativeLayout ) {

                    RelativeLayout videoLayout= (RelativeLayout) videoView.getParent();
                    ViewGroup.LayoutParams  videoViewParams = videoLayout.getLayoutParams();

                    // Sets the parent layout's height to the video view's current pixel height at
                    // prepare time.
                    videoViewParams.height = videoView.getHeight();

                    videoLayout.setLayoutParams(videoViewParams);



                    // Requires the new controller to already sit in a FrameLayout that itself has
                    // a parent; otherwise this cast or the getParent call below throws.
                    FrameLayout mediaControllerParent = (FrameLayout) mMediaController.getParent();

                    RelativeLayout.LayoutParams  mediaControllerViewParams = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
                    mediaControllerViewParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, videoView.getId());

                    ViewGroup currentMediaControllerParent = (ViewGroup) mediaControllerParent.getParent();
                    // The frame must leave its current parent first, because addView throws for a
                    // view that already has one.
                    currentMediaControllerParent.removeView( mediaControllerParent );

                    videoLayout.addView( mediaControllerParent, mediaControllerViewParams);

                }else if (videoView.getParent() instanceof FrameLayout ) {

                    // With a FrameLayout parent, the frame is moved the same way using bottom
                    // gravity and no height change; a parent of any other type leaves the frame
                    // where it is.
                    FrameLayout localVideoLayout = (FrameLayout) videoView.getParent();
                    FrameLayout mediaControllerParent = (FrameLayout) mMediaController.getParent();
                    FrameLayout.LayoutParams  mediaControllerViewParams = new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.WRAP_CONTENT,
                            Gravity.BOTTOM);

                    ViewGroup currentMediaControllerParent = (ViewGroup) mediaControllerParent.getParent();
                    currentMediaControllerParent.removeView( mediaControllerParent );
                    localVideoLayout.addView( mediaControllerParent, mediaControllerViewParams );


                }

                // Anchoring and hiding run for every parent type, so the controls stay hidden
                // until a click shows them.
                mMediaController.setAnchorView( videoView);
                mMediaController.hide();

                videoView.setMediaController(mMediaController);


                // Seek completions on this player come back to this view's onSeekComplete, which
                // forwards them to onSeekCompleteListener.
                mp.setOnSeekCompleteListener(videoView);

                // Callbacks hear onPrepared only after the controller is attached and the seek
                // listener is set.
                for (final PlayerCallback playerCallback : mVideoPlayerCallbacks) {
                    playerCallback.onPrepared();
                }
            }
        });

        super.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                // Resets the player and reattaches this view's surface holder. The state then goes
                // to STOPPED, so the next start reports onPlay again.
                mp.reset();
                mp.setDisplay(getHolder());

                mPlaybackState = PlaybackState.STOPPED;

                for (final PlayerCallback playerCallback : mVideoPlayerCallbacks) {
                    playerCallback.onCompleted();
                }
            }
        });

        super.setOnErrorListener( new MediaPlayer.OnErrorListener() {

            @Override
            public boolean onError(final MediaPlayer mp, final int what, final int extra) {
                mPlaybackState = PlaybackState.STOPPED;
                for (final PlayerCallback playerCallback : mVideoPlayerCallbacks) {
                    playerCallback.onError();
                }

                // Returning true marks the error as handled, so the platform does not also call
                // the completion listener.
                return true;
            }
        });
    }

    /**
     * Optional; while it is null, seek completions are dropped.
     */
    public MediaPlayer.OnSeekCompleteListener onSeekCompleteListener;

    public void setOnSeekCompleteListener( MediaPlayer.OnSeekCompleteListener onSeekCompleteListener ) {
        this.onSeekCompleteListener = onSeekCompleteListener;
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        if (onSeekCompleteListener != null) {
            onSeekCompleteListener.onSeekComplete( mp );
        }
    }

    @Override
    public void setOnCompletionListener(MediaPlayer.OnCompletionListener l) {
        // Throws so the listener that drives the callbacks cannot be swapped out; callers register
        // through addPlayerCallback instead.
        throw new UnsupportedOperationException();
    }

    @Override
    public void setOnErrorListener(MediaPlayer.OnErrorListener l) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void play() {
        // Delegates to start so it gets the same onPlay and analytics handling.
        start();
    }

    @Override
    public void pause() {
        super.pause();
        // Sends an analytics pause heartbeat but leaves mPlaybackState alone, so the next start
        // finds PLAYING and does not report onPlay.
        AdobeManager.trackHeartbeatVideoPause();
    }

    @Override
    public void start() {
        super.start();
        PlaybackState previousState = mPlaybackState;
        mPlaybackState = PlaybackState.PLAYING;
        // Example: after stopPlayback the state is STOPPED, so start notifies each callback once
        // and sets PLAYING. A second start finds PLAYING and only sends the analytics play
        // heartbeat.
        switch (previousState) {
            case STOPPED:
                for (final PlayerCallback playerCallback : mVideoPlayerCallbacks) {
                    playerCallback.onPlay();
                }
                break;
            case PAUSED:
            case PLAYING:
                break;
        }
        AdobeManager.trackHeartbeatVideoPlay();
    }

    @Override
    public void stopPlayback() {
        super.stopPlayback();
        // Resets the state without notifying callbacks.
        mPlaybackState = PlaybackState.STOPPED;
    }

    @Override
    public void addPlayerCallback(PlayerCallback playerCallback) {
        mVideoPlayerCallbacks.add(playerCallback);
    }

    @Override
    public void removePlayerCallback(PlayerCallback playerCallback) {
        if (mVideoPlayerCallbacks != null) {
            mVideoPlayerCallbacks.remove(playerCallback);
        }
    }

    @Override
    public void removeAllPlayerCallbacks() {
        if (mVideoPlayerCallbacks != null) {
            mVideoPlayerCallbacks.clear();
        }
    }

    @Override
    public void setVideoURI(Uri uri, String userAgentHeader) {
    }

    @Override
    public boolean performClick() {
        super.performClick();
        // Before the first prepare there is no controller, so the click is consumed with no
        // visible effect; after that, each click toggles the controls.
        if (videoView.mMediaController == null) {
            return true;
        }
        if (videoView.mMediaController.isShowing()) {
            videoView.mMediaController.hide();
        } else {
            videoView.mMediaController.show();
        }

        return true;
    }

}
