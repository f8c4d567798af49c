package com.torsano.ui.pager.pages

import com.torsano.ads.StoryNavigator
import com.torsano.di2.StorytellerComponent

internal class ServiceLookupLambda(private val owner: QuizFragment) : Function0<StoryNavigator> {
    override fun invoke(): StoryNavigator {
        // Throws ClassCastException if the scope is not a StorytellerComponent; the provider is
        // queried on every call.
        return (owner.scopeLazy.value as StorytellerComponent).storyNavigator.get() as StoryNavigator
    }
}
