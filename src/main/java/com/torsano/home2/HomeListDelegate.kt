/*
 * Turns list load and player events into the two callbacks given at construction.
 */
package com.torsano.home2

import com.torsano.domain.entities.Error
import com.torsano.ui.list.StorytellerListViewDelegate

class HomeListDelegate(
    val onShouldHide: () -> Unit,
    val onDismissed: (() -> Unit)?
) : StorytellerListViewDelegate {

    /**
     * Nothing needs to happen when a load starts.
     */
    override fun onDataLoadStarted() {}

    override fun onDataLoadComplete(isSuccess: Boolean, error: Error?, count: Int) {
        // Nothing to show after a failed or empty load
        if (!isSuccess || count == 0) {
            onShouldHide()
        }
    }

    override fun onPlayerDismissed() {
        // This does nothing when no dismiss callback was supplied.
        onDismissed?.invoke()
    }
}
