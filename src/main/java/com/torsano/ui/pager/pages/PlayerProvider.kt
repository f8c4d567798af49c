/*
 * Returns the state cache of the quiz fragment's lazy scope, cast to StorytellerComponent; a scope
 * of another type throws ClassCastException.
 */
package com.torsano.ui.pager.pages

import com.torsano.di2.StorytellerComponent
import com.torsano.components.ScopeContainer

internal class PlayerProvider(
    private val fragment: QuizFragment
) : () -> Any? {
    override fun invoke(): Any? {
        return (
            (fragment.scopeLazy.value as ScopeContainer) as StorytellerComponent
            ).getStateCache()
    }
}
