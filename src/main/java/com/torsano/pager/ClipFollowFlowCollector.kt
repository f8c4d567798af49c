/*
 * Maps each emitted clip to the first category whose external id is non-null and equals the pager
 * scope's session value, and forwards that category, or null when none matches.
 */
package com.torsano.pager

import com.torsano.domain.entities.Category
import kotlinx.coroutines.flow.FlowCollector
import com.torsano.clip2.Clip

internal class ClipFollowFlowCollector(
    val collector: FlowCollector<Category?>,
    val source: ClipPagerViewModel
) : FlowCollector<Clip> {
    override suspend fun emit(
        currentClip: Clip
    ) {
        collector.emit(
            currentClip.categories.firstOrNull { it.externalId != null && it.externalId == source.scope.session })
    }
}
