/*
 * Suspend block that sets the page fragment's header title to the captured text. It then hides the
 * header image with INVISIBLE, so the image keeps its layout space.
 */
package com.torsano.pager

import android.view.View
import kotlinx.coroutines.CoroutineScope

internal class SetTextLambda(
    private val owner: StoryPageFragment,
    private val text: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        owner.headerTitle.text = text
        owner.headerImage.visibility = View.INVISIBLE
    }
}
