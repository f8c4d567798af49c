package com.torsano.pager

import android.view.ViewGroup
import kotlinx.coroutines.flow.FlowCollector

class SubtitleMarginUpdater(
    private val presenter: ChoiceScreen
) : FlowCollector<Int> {

    /**
     * Offsets accumulate across emissions, so a margin of 10 followed by emits of 5 and 5 ends at
     * 20.
     */
    override suspend fun emit(value: Int) {
        val v = presenter._binding!!.clipSubtitle
        val params = v.layoutParams as ViewGroup.MarginLayoutParams
        // Adds the emitted offset on top of the subtitle's current top margin
        params.topMargin = ((v.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0) + value

        v.layoutParams = params
    }
}
