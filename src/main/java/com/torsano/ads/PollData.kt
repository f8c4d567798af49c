package com.torsano.ads

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Holds the selected poll answer id as an observable state.
 */
data class PollData(
    val answerId: MutableStateFlow<String?>,
) {
    companion object {
        /**
         * Every use of EMPTY shares this one MutableStateFlow, so its answer is shared too.
         */
        val EMPTY = PollData(MutableStateFlow(null))
    }
}
