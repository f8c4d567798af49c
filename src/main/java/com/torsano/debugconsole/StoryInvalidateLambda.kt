/*
 * Calling it with any Story only asks the overlay to redraw; the story itself is unused.
 */
package com.torsano.debugconsole

import com.torsano.domain.entities.stories.Story

internal class StoryInvalidateLambda(
    private val overlay: PagerDebugOverlay
) {
    suspend operator fun invoke(story: Story) {
        overlay.invalidateSelf()
    }
}
