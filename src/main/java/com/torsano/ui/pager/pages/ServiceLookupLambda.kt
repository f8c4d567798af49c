package com.torsano.ui.pager.pages

import com.torsano.ads.StoryNavigator
import com.torsano.components.ScopeContainer

internal class ServiceLookupLambda(private val owner: QuizFragment) : Function0<StoryNavigator> {
    override fun invoke(): StoryNavigator {
        // Throws ClassCastException if the scope is not a ScopeContainer; the provider is queried
        // on every call.
        return (owner.scopeLazy.value as ScopeContainer).storyNavigatorProvider.get()
    }
}
