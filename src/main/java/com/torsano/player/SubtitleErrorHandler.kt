package com.torsano.player

/**
 * Handles errors that occur during subtitle emission.
 * Prints and logs the error.
 */
class SubtitleErrorHandler(
    private val owner: PlayerController2,
) {
    /**
     * Runs from the flow's catch, so the subtitle flow has already ended when this is called.
     */
    suspend fun handle(error: Throwable) {
        error.printStackTrace()
        owner.logger.logError("Error in subtitle flow", error, "StorytellerPlayerImpl")
    }
}
