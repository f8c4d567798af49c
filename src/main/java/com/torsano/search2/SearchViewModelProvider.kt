package com.torsano.search2

import com.torsano.di2.StorytellerComponent
import com.torsano.ui.search.SearchFragment

internal class SearchViewModelProvider(
    private val fragment: SearchFragment,
) : Function0<Any?> {
    /**
     * Forces callbacksLazy; the cast fails unless it holds a StorytellerComponent.
     */
    override fun invoke(): Any? = fragment.callbacksLazy.value.let {
        (it as StorytellerComponent).recordingDelegate
    }
}
