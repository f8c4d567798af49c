/*
 * Reports a video-player change to the ad state when called with true; a call with false does
 * nothing.
 */
package com.torsano.ui.pager.pages

import com.torsano.ads.StorytellerDataSource

internal class AnalyticsPageOpened(
    private val holder: QuizViewModel,
    private val storyData: StorytellerDataSource,
) : (Boolean) -> Unit {

    override fun invoke(isVisible: Boolean) {
        if (isVisible) {
            // Extras hold the page duration times 1000 as a Long (15 becomes 15000), the page URI
            // as text, and the timer object.
            holder.adState.trackVideoPlayerChanged(
                holder.page,
                holder.story,
                storyData.categories,
                mapOf(
                    Pair("duration", holder.page.duration * 1000L),
                    Pair("url", holder.page.uri.toString()),
                    Pair("timerFlow", holder.timer)
                )
            )
        }
    }
}
