/*
 * A base that pairs an enabled flag with an OpenedReason, both supplied by subclasses.
 */
package com.torsano.ads

import com.torsano.domain.entities.OpenedReason

abstract class OpenedState {
    abstract val isEnabled: Boolean

    abstract val reason: OpenedReason
}
