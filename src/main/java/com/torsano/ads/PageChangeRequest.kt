/*
 * Carries a Page and its OpenedReason, with smooth defaulting to true.
 */
package com.torsano.ads

import com.torsano.domain.entities.OpenedReason
import com.torsano.domain.entities.pages.Page

data class PageChangeRequest(
    val page: Page,
    val openedReason: OpenedReason,
    val smooth: Boolean = true,
)
