/*
 * Passes each emitted string, possibly null, to the fragment's loadStory.
 */
package com.torsano.ui.pager.pages

internal class StringForwarder(
    private val fragment: VideoPageFragment,
) : suspend (String?) -> Unit {
    override suspend fun invoke(
        p1: String?,
    ) {
        fragment.loadStory(p1)
    }
}
