/*
 * Resumes StoryIdFilterCollector.emit after it suspends: invokeSuspend stores the resumed value in
 * result, sets label's sign bit, and calls emit again with null and this continuation. The
 * file-level suppression permits extending the internal ContinuationImpl class.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.torsano.pager

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Continuation used to resume [StoryIdFilterCollector.emit].
 */
internal class EmitContinuation(
    private val flow: StoryIdFilterCollector,
    continuation: Continuation<Any?>?
) : ContinuationImpl(continuation) {
    var result: Any? = null
    var label = 0

    @Override
    override fun invokeSuspend(obj: Any?): Any? {
        result = obj
        label = label or Int.MIN_VALUE
        return flow.emit(null, this)
    }
}
