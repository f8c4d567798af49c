/*
 * Shows or hides the clip play button; GONE frees its layout space, and a cleared binding throws
 * NullPointerException.
 */
package com.torsano.pager

import android.view.View

class PlayButtonVisibilitySuspendLambda(
    val host: ChoiceScreen
) : suspend (Boolean) -> Unit {
    override suspend fun invoke(visible: Boolean) {
        val binding = host._binding!!
        binding.clipPlayBtn.visibility =
            if (visible) View.VISIBLE else View.GONE
    }
}
