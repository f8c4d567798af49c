/*
 * Gets a StoryShareLauncher from the owner's scope, which must be a StorytellerComponent. The
 * provider's get() is called on every invocation.
 */
package com.torsano.pager

import com.torsano.di2.StorytellerComponent
import com.torsano.share.StoryShareLauncher

internal class ScopeFactoryGetter(
    private val owner: StoryPageViewModel,
) : Function0<StoryShareLauncher> {

    override fun invoke(): StoryShareLauncher {
        return with(owner.scope as StorytellerComponent) {
            tapHandler.get()
        }
    }
}
