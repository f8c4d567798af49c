package com.torsano.clips

import kotlinx.coroutines.CoroutineDispatcher

/**
 * Holds the dispatcher that subtitle parsing runs on.
 */
class IoDispatcherHolder(
    val ioDispatcher: CoroutineDispatcher
)
