/*
 * Routes interaction events to the current Storyteller delegate, dropping them when none is set.
 * Recorded activities are reported once per id on the injected scope while the enabled flag is
 * set. Page starts pass straight through, and non-story swipe-ups are debounced by the last
 * forwarded time.
 */
package com.torsano.ui.list.delegate

import androidx.annotation.VisibleForTesting
import com.torsano.Storyteller
import com.torsano.support.ActionMarker
import com.torsano.support.RecordUserActivity
import com.torsano.support.SwipeUpWebViewPageStarted
import com.torsano.support.UserSwipedUpToApp
import com.torsano.ui.list.LastUserActivity
import com.torsano.ui.list.StorytellerDelegate
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class InteractionEventHandlingImpl @Inject constructor(

    private val coroutineScope: CoroutineScope

): InteractionEventHandling {

    /**
     * Epoch milliseconds of the last forwarded swipe-up; starting at 0 lets the first one through.
     */
    private var lastActionTime: Long = 0

    companion object {
        // Swipe-ups to the app arriving within this many milliseconds of the last one are ignored
        private const val DUPLICATE_HACK_TIMEOUT = 100L
    }

    override fun handle(event: ActionMarker) {
        if (event is RecordUserActivity) {
            val userActivityCallback = {
                if (!LastUserActivity.contains(event.userActivity.id) && Storyteller.enabledOnUserActivityOccurred.get()) {
                    LastUserActivity.remember(event.userActivity.id)
                    getStorytellerDelegate()?.onUserActivityOccurred(event.userActivity.type, event.userActivity)
                }
            }
            // The duplicate-id check runs inside the coroutine, when it executes rather than when
            // handle is called.
            coroutineScope.launch {
                userActivityCallback()
            }

        } else if (event is SwipeUpWebViewPageStarted) {
            getStorytellerDelegate()?.configureWebView(event.webView, event.url, event.favicon)
        } else if (event is UserSwipedUpToApp) {
            if (event.isStory) {
                // Story links are not forwarded to the delegate
            } else {
                val now = System.currentTimeMillis()
                // Example: a swipe at 1050 after one at 1000 gives 50 < 100 and is dropped without
                // updating lastActionTime; one at 1100 passes.
                if (now - lastActionTime < DUPLICATE_HACK_TIMEOUT) {
                    return
                }
                lastActionTime = now
                getStorytellerDelegate()?.userNavigatedToApp(event.inAppLink)
            }
        }
    }

    @VisibleForTesting
    fun getStorytellerDelegate(): StorytellerDelegate? = Storyteller.storytellerDelegate
}
