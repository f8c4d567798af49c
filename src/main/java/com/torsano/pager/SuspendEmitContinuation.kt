/*
 * Continuation that stores the resumed result, sets the top bit of label, and re-enters the
 * collector's emit with a null value and itself.
 */
package com.torsano.pager

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class SuspendEmitContinuation(val collector: ForwardingFlowCollector, cont: Continuation<Any?>?) :
    ContinuationImpl(cont) {
    var label: Int = 0

    var result: Any? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        return collector.emit(null, this)
    }
}
