/*
 * Auto-play holds only in poll state with audio off and no pause for an ad.
 */
package com.torsano.ui.pager.pages

internal suspend inline fun shouldAutoPlay(
    isPollState: Boolean,
    isAudioEnabled: Boolean,
    shouldPauseForAd: Boolean
): Boolean {
    return isPollState && !isAudioEnabled && !shouldPauseForAd
}
