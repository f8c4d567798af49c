/*
 * Writes each value into the header subtitle; the binding must be non-null, or this throws.
 */
package com.torsano.pager

internal class SubtitleTextUpdater(private val owner: StoryFragment) : suspend (String?) -> Unit {
    override suspend fun invoke(it: String?) {
        owner.binding!!.storytellerStoryFragmentHeaderSubTitle.text = it
    }
}
