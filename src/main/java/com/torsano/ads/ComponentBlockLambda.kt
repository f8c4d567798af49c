package com.torsano.ads

import com.torsano.support.ActionType

// Wraps a plain callback into a suspending one that forwards each value.
internal fun ComponentBlockLambda(block: (ActionType) -> Unit): suspend (ActionType) -> Unit = { block(it) }
