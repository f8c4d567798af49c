/*
 * Opens a prepared clip: each invocation first tells the controller the clip came from a deeplink,
 * then hands the item, activity and error callback to Storyteller.
 */
package com.torsano

import android.app.Activity
import com.torsano.domain.entities.Error
import com.torsano.ui.list.clips.OpenPreparations
import com.torsano.ui.list.clips.StorytellerClipsController

private class OpenClipCoroutine(
    private val controller: StorytellerClipsController,
    private val activity: Activity,
    private val callback: (Error) -> Unit,
): suspend (OpenPreparations.OpenClipPreparations) -> Unit {
    override suspend fun invoke(item: OpenPreparations.OpenClipPreparations) {
        controller.clipOpenedFromDeeplink()
        Storyteller.handleOpenProgress(item, activity, callback)
    }
}
