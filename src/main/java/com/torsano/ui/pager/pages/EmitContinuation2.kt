/*
 * Forwards a null emission to the collector and returns whatever emit returns.
 */
package com.torsano.ui.pager.pages

internal class EmitContinuation2(val collector: StringMatchCollector) {
    internal suspend fun invokeSuspend(): Any? {
        return collector.emit(null)
    }
}
