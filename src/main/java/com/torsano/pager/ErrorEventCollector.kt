/*
 * Finishes the screen via onRequestFinish on DismissScreen events, forwarding animated and reason;
 * other events are dropped.
 */
package com.torsano.pager

import com.torsano.bootstrap.BaseBootstrap
import com.torsano.bootstrap.DismissScreen

internal class ErrorEventCollector(private val viewModel: StoryViewModel) {
    suspend operator fun invoke(event: BaseBootstrap) {
        if (event is DismissScreen) viewModel.onRequestFinish(event.animated, reasonValue = event.reason)
    }
}
