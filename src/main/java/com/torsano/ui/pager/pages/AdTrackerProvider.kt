/*
 * Builds an AdTracker on demand from the component held by the given CategoryFlags.
 */
package com.torsano.ui.pager.pages

import com.torsano.analytics3.AdTracker
import com.torsano.di2.StorytellerComponent

class AdTrackerProvider(
    private val instance: CategoryFlags
) : Function0<AdTracker> {

    override operator fun invoke(): AdTracker {
        // Both casts are preconditions: the component must be a StorytellerComponent, and its
        // session store must yield an AdTracker, or the call throws.
        val holder = instance.component as StorytellerComponent
        return holder.sessionStore.get() as AdTracker
    }
}
