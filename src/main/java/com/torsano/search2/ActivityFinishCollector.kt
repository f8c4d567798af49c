/*
 * Finishes the search activity when a collected value is a DismissScreen; every other value is
 * ignored.
 */
package com.torsano.search2

import com.torsano.bootstrap.DismissScreen
import com.torsano.ui.search.SearchActivity

internal class ActivityFinishCollector(
    private val activity: SearchActivity,
) : suspend (Any) -> Unit {
    override suspend fun invoke(value: Any) {
        if (value is DismissScreen) {
            activity.finish()
        }
    }
}
