/*
 * Fades the header image and title inversely to alpha: 0.25 leaves both at 0.75.
 */
package com.torsano.pager

internal suspend fun alphaUpdateAction(alpha: Float, fragment: StoryPageFragment) {
    fragment.headerImage.alpha = 1 - alpha
    fragment.headerTitle.alpha = 1 - alpha
}
