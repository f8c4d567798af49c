/*
 * A ScrollRequest with an opened reason and smooth flag; toString uses a short AfterLast label.
 */
package com.torsano.ads

import com.torsano.domain.entities.OpenedReason

data class ScrollAfterLast(
    override val openedReason: OpenedReason,
    override val smooth: Boolean
) : ScrollRequest() {
    override fun toString(): String = "AfterLast(openedReason=$openedReason, smooth=$smooth)"
}
