package com.belravel.nba.mobile.video.ima;

import android.net.Uri;

/** A video player the app's ad (IMA) support drives. */
public interface VideoPlayerInterface {
    void play();

    void pause();

    void start();

    void stopPlayback();

    void addPlayerCallback(PlayerCallback callback);

    void removePlayerCallback(PlayerCallback callback);

    void removeAllPlayerCallbacks();

    void setVideoURI(Uri uri, String userAgentHeader);
}
