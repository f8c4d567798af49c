package com.belravel.nba.mobile.video.ima;

/** Hears a video player's playback events. */
public interface PlayerCallback {
    void onPrepared();

    void onPlay();

    void onCompleted();

    void onError();
}
