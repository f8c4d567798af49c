/*
 * Error callback that discards every error it is given.
 */
package com.torsano.ads

import com.torsano.domain.entities.Error

object IgnoreErrorCallback : (Error) -> Unit {
    override fun invoke(it: Error) {
    }
}
