package com.torsano.search2

import com.torsano.context.ThemeResolver
import com.torsano.ui.search.SearchFragment
import com.torsano.ads.SearchScope

internal class SearchContainerProvider(private val fragment: SearchFragment) :
    () -> ThemeResolver {
    override operator fun invoke(): ThemeResolver {
        // Throws IllegalArgumentException for any non-SearchScope scope.
        require(fragment.scope is SearchScope) {
            "Scope must be of type SearchScope"
        }

        // The activity holds the scope's container; its theme state styles the result lists.
        return fragment.scopeServices().getStateCache()
    }
}
