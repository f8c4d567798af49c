/*
 * Adapts a Unit collector to take pages, emitting Unit for each page and dropping the page.
 */
package com.torsano.ads

import com.torsano.domain.entities.pages.Page
import kotlinx.coroutines.flow.FlowCollector

internal class PageUnitCollector(
    private val collector: FlowCollector<Unit>
): FlowCollector<Page> {
    override suspend fun emit(value: Page) {
        collector.emit(Unit)
    }
}
