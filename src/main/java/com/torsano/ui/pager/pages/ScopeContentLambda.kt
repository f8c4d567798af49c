package com.torsano.ui.pager.pages

import com.torsano.context.ThemeResolver
import com.torsano.di2.StorytellerComponent

/**
 * Kotlin lambda class
 * Implementation of the lambda expression
 *
 * @param fragment The Fragment for this content
 */
internal class ScopeContentLambda(
    private val fragment: ImagePageFragment
) : () -> ThemeResolver {
    /**
     * Kotlin's invoke operator for the lambda expression
     *
     * @return CacheContainer object
     *
     */
    override fun invoke(): ThemeResolver {
        val scope = fragment.pagePlayerLazy.value
        // Throws ClassCastException if the pagePlayerLazy value is not a StorytellerComponent.
        val component = scope as StorytellerComponent
        return component.getStateCache()
    }
}
