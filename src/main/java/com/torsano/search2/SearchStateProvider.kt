/*
 * Returns the fragment's applied value, typed only as Any, on each call.
 */
package com.torsano.search2

import com.torsano.ui.search.SearchFragment

internal class SearchStateProvider (private val fragment: SearchFragment) :
        () -> Any {
        override operator fun invoke(): Any {
            return fragment.applied
        }
    }
