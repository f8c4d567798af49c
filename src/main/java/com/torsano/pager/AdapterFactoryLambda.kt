/*
 * Builds a new StoryPagerPageChangeListener for the given activity each time it is invoked.
 */
package com.torsano.pager

import com.torsano.ui.pager.StoryPagerActivity

internal class AdapterFactoryLambda(private val activity: StoryPagerActivity) : Function0<StoryPagerPageChangeListener> {
    override fun invoke() = StoryPagerPageChangeListener(activity)
}
