/*
 * Suspend function object that, unless told the work is already scoped, casts the host to
 * StoryPagerActivity and runs a PagerStateCollector for it.
 */
package com.torsano.pager

import com.torsano.ui.pager.StoryPagerActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

class ActivityCoroutineLauncher(
    private val isAlreadyScoped: Boolean,
    private val host: BasePagerActivity
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (!isAlreadyScoped) {
            // The cast throws ClassCastException if the host is any other BasePagerActivity.
            val activity = host as StoryPagerActivity
            PagerStateCollector(activity).run()
        }
    }
}
