/*
 * Opens a prepared clip, telling the controller of a deeplink open only when a deeplink was given.
 */
package com.torsano

import android.app.Activity
import com.torsano.domain.entities.Error
import com.torsano.ui.list.clips.OpenPreparations
import com.torsano.ui.list.clips.StorytellerClipsController

private class OpenClipDeeplinkCoroutine(
    private val deeplink: String?,
    private val controller: StorytellerClipsController,
    private val activity: Activity,
    private val callback: (Error) -> Unit
): suspend (OpenPreparations.OpenClipPreparations) -> Unit {
    override suspend fun invoke(item: OpenPreparations.OpenClipPreparations) {
        // The controller is notified only when a deeplink string was given.
        if (deeplink != null) {
            controller.clipOpenedFromDeeplink()
        }
        // Runs for every item whether or not deeplink is null, after any controller notice, and
        // passes the callback along unchanged.
        Storyteller.handleOpenProgress(item, activity, callback)
    }

}
