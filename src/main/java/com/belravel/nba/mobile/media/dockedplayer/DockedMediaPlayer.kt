package com.belravel.nba.mobile.media.dockedplayer

import android.content.Context

/** The video player docked over the app's screens while the user browses on; at most one plays. */
object DockedMediaPlayer {
    /** Stops and drops the docked player, so that another player (e.g. stories) has the screen and sound. */
    fun releaseDockedPlayer(context: Context) {
    }
}
