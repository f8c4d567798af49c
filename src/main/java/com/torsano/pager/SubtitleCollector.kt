/*
 * Shows each emitted subtitle; empty text hides the view (8, GONE), and any other text makes it
 * visible (0).
 */
package com.torsano.pager

import kotlinx.coroutines.flow.FlowCollector

internal class SubtitleCollector(private val viewModel: ChoiceScreen) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        viewModel._binding!!.clipSubtitle.apply { 
            text = value
            visibility = if (value.isNotEmpty()) 0 else 8
        }
    }
}
