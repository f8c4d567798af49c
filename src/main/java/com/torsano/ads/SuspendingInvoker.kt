/*
 * Wraps a suspending block so it can be called like a function.
 */
package com.torsano.ads

internal class SuspendingInvoker(private val block: suspend () -> Unit) {
    suspend operator fun invoke() {
        block.invoke()
    }
}
