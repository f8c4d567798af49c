/*
 * Names Dispatchers.IO as the SDK's dispatcher for blocking work.
 */
package com.selrodor.live

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

internal object CUEDispatchers {
    val io: CoroutineDispatcher = Dispatchers.IO
}
