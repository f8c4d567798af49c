/*
 * Shows the clip refresh button on true and hides it with GONE on false.
 */
package com.torsano.pager

import android.view.View
import kotlinx.coroutines.flow.FlowCollector

class ClipRefreshVisibilityCollector(
    private val presenter: ChoiceScreen
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        // Throws if the binding is null when a value arrives.
        presenter._binding!!.clipRefreshBtn.visibility =
            if (value) View.VISIBLE else View.GONE
    }
}
