package com.belravel.nba.mobile.media.dockedplayer

import android.content.Context

/**
 * The app's docked video player, which plays over its screens while the user browses on. No screen in the tree
 * docks a player, so there is never one to release.
 */
object DockedMediaPlayer {
    /** Called before a stories link opens, so that a docked player would give up the screen; with none, does nothing. */
    fun releaseDockedPlayer(context: Context) {
    }
}
