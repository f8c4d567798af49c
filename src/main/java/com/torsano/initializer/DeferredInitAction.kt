/*
 * Wraps an init lambda so that running it first logs a launch message under the initializer's tag.
 */
package com.torsano.initializer

internal class DeferredInitAction(
    private val initializer: StorytellerInitializer,
    private val initAction: () -> Unit,
) {
    fun run() {
        initializer
            .loggingService
            .log("Launching scheduled init", StorytellerInitializer.TAG)
        initAction()
    }
}
