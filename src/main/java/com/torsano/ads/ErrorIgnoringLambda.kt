/*
 * Error handler that ignores its argument and returns without effect.
 */
package com.torsano.ads

import com.torsano.domain.entities.Error

internal object ErrorIgnoringLambda : (Error) -> Unit {
    override fun invoke(it: Error) {
    }
}
