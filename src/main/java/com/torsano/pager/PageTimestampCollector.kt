/*
 * Maps each Page to its timestamp and forwards it to the downstream collector in the same order.
 */
package com.torsano.pager

import com.torsano.domain.entities.pages.Page
import kotlinx.coroutines.flow.FlowCollector

internal class PageTimestampCollector(private val downstream: FlowCollector<String>) : FlowCollector<Page> {
    override suspend fun emit(value: Page) {
        downstream.emit(value.timestamp)
    }
}
