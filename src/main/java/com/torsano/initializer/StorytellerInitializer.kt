/*
 * Holds the process lifecycle owner, the logger and an init Job that starts as null;
 * DeferredInitAction logs through loggingService using TAG.
 */
package com.torsano.initializer

import androidx.lifecycle.LifecycleOwner
import com.torsano.logging.AndroidLogger
import kotlinx.coroutines.Job

internal class StorytellerInitializer(
    internal val processLifecycleOwner: LifecycleOwner,
    internal val loggingService: AndroidLogger,
) {
    internal var initJob: Job? = null

    companion object {
        internal const val TAG = "StorytellerInitializer"
    }
}
