package com.torsano.ui.pager.pages

import com.torsano.di2.StorytellerComponent

/**
 * Kotlin lambda class
 * Implementation of the lambda expression
 *
 * @param fragment The Fragment for this content
 */
public class ScopeContentLambda(
    private val fragment: ImagePageFragment
) : () -> StateCache {
    /**
     * Kotlin's invoke operator for the lambda expression
     *
     * @return CacheContainer object
     *
     */
    override fun invoke(): StateCache {
        val scope = fragment.settingsLazy.value
        // Throws ClassCastException if the settingsLazy value is not a StorytellerComponent.
        val component = scope as StorytellerComponent
        return component.cacheContainer()
    }
}
