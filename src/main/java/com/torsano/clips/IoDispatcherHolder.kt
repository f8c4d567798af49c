package com.torsano.clips

import kotlinx.coroutines.CoroutineDispatcher

/**
 * Holds the dispatcher privately; declares no members that use it.
 */
internal class IoDispatcherHolder(
    private val ioDispatcher: CoroutineDispatcher
)
