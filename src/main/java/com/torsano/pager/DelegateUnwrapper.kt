/*
 * Returns the fragment's data source, replaced by its inner data when it is a ClipsScope.
 */
package com.torsano.pager

import com.torsano.ads.ClipsScope

class DelegateUnwrapper(private val fragment: StoryPageFragment) : () -> Any? {
    override fun invoke(): Any? {
        val delegate = fragment.dataSource
        if (delegate is ClipsScope) {
            return delegate.data
        }
        return delegate
    }
}
