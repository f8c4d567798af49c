package com.torsano.ads

import com.torsano.domain.entities.OpenedReason

/**
 * A request to scroll the story pager past its first or last story; smooth is its enabled flag.
 */
abstract class ScrollRequest : OpenedState() {
    abstract val openedReason: OpenedReason
    abstract val smooth: Boolean

    override val reason: OpenedReason
        get() = openedReason

    override val isEnabled: Boolean
        get() = smooth
}
