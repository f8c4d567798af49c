package com.torsano.search2

import com.torsano.ui.search.SearchFragment
import com.torsano.ads.SearchScope

internal class SearchContainerProvider(private val fragment: SearchFragment) :
    () -> Any {
    override operator fun invoke(): Any {
        // Throws IllegalArgumentException for any non-SearchScope scope, so the cast below cannot
        // fail.
        require(fragment.scope is SearchScope) {
            "Scope must be of type SearchScope"
        }

        val scope = fragment.scope as SearchScope
        // Compared against true, so a null forStories routes to the clips manager.
        return if (scope.forStories == true) {
            fragment.storiesControllerManager.value.containerOf(scope, fragment.containerKey)
        } else {
            fragment.clipsControllerManager.value.containerOf(scope, fragment.containerKey)
        }
    }
}
