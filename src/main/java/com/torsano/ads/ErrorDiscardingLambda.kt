/*
 * Error callback whose invoke takes an Error and does nothing.
 */
package com.torsano.ads

import com.torsano.domain.entities.Error

internal object ErrorDiscardingLambda : (Error) -> Unit {
    override fun invoke(it: Error) {
    }
}
