/*
 * Decides whether a clip should play, which is true only when it is fully visible and not paused
 * by the user, and logs the inputs and the result under the Clip:playback tag.
 */
package com.torsano.pager

internal class PlaybackVisibilityLogger(private val stateHolder: ClipViewModel) {
    fun log(fullyVisible: Boolean, userPaused: Boolean): Boolean {
            stateHolder.session.log("clipId: ${stateHolder.clip.id}, notFakeAndFullyVisible: $fullyVisible, isUserPaused: $userPaused, result = ${fullyVisible && !userPaused}", "Clip:playback")
        return fullyVisible && !userPaused
    }
}
