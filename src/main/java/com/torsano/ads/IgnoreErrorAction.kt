/*
 * Error handler that discards every error it receives.
 */
package com.torsano.ads

import com.torsano.domain.entities.Error

internal object IgnoreErrorAction: (Error) -> Unit {
    override fun invoke(error: Error) = Unit
}
