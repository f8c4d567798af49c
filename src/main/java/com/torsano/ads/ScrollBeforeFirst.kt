/*
 * Same shape as ScrollAfterLast, a ScrollRequest whose toString prints a BeforeFirst label
 * instead.
 */
package com.torsano.ads

import com.torsano.domain.entities.OpenedReason

data class ScrollBeforeFirst(
    override val openedReason: OpenedReason,
    override val smooth: Boolean
) : ScrollRequest() {
    override fun toString(): String = "BeforeFirst(openedReason=$openedReason, smooth=$smooth)"
}
