/*
 * Gives a page's duration as a Long, using contentDuration for zero-length video pages and turning
 * any zero result into null.
 */
package com.torsano.ui.pager.pages

import com.torsano.domain.entities.pages.Page
import com.torsano.remote.dtos.PageType

fun Page.effectiveDuration(contentDuration: Long?): Long? {
    val rawDuration = if (type == PageType.VIDEO && duration == 0 && contentDuration != null) {
        contentDuration
    } else {
        duration.toLong()
    }

    return rawDuration?.takeIf { it != 0L }
}
