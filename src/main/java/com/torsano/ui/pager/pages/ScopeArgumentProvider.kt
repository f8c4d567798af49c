/*
 * Reads the fragment's search scope from its arguments under ARG_SCOPE_ID, trying each concrete
 * scope type in turn, and throws IllegalStateException when none yields a value.
 */
package com.torsano.ui.pager.pages

import androidx.core.os.BundleCompat
import com.torsano.ads.CategoryScope
import com.torsano.ads.ClipsScope
import com.torsano.ads.EmptySearchScope
import com.torsano.ads.SearchScope
import com.torsano.ads.StoriesScope

class ScopeArgumentProvider(
    private val fragment: VideoPageFragment
) : () -> SearchScope {
    override fun invoke(): SearchScope {
        // requireArguments itself throws IllegalStateException if the fragment has no arguments
        // bundle.
        val bundle = fragment.requireArguments()
        // The scope may have been stored as any of its concrete types
        val scopeId: SearchScope? =
            BundleCompat.getParcelable(bundle, "ARG_SCOPE_ID", StoriesScope::class.java)
                ?: BundleCompat.getParcelable(bundle, "ARG_SCOPE_ID", ClipsScope::class.java)
                ?: BundleCompat.getParcelable(bundle, "ARG_SCOPE_ID", CategoryScope::class.java)
                ?: BundleCompat.getParcelable(bundle, "ARG_SCOPE_ID", EmptySearchScope::class.java)
        // Only the first non-null lookup is used, tried as stories, clips, category, then the
        // empty scope.
        return scopeId
            ?: throw IllegalStateException("Intent missing required extra: [scopeId] ARG_SCOPE_ID")
    }
}
