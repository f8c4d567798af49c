/*
 * Settings-refresh failure callback that only logs the error under the Storyteller tag.
 */
package com.torsano.content

import com.torsano.domain.entities.Error

internal class SettingsRefreshErrorHandler(
    private val controller: StoryListLoader
) : (Error) -> Unit {

    override fun invoke(it: Error) {
        controller.logger.error("Problem when refreshing the settings", it, "Storyteller")
    }
}
