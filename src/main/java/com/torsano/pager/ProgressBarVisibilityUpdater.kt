/*
 * Shows the content progress bar in the clip video binding on true and hides it with GONE on
 * false.
 */
package com.torsano.pager

import android.view.View
import kotlinx.coroutines.flow.FlowCollector

class ProgressBarVisibilityUpdater(private val presenter: ChoiceScreen) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        val visibility = if (value) View.VISIBLE else View.GONE
        presenter._binding!!.clipVideoBinding.storytellerContentProgressBar.visibility = visibility
    }
}
