package com.torsano.categorydetails

import androidx.core.os.BundleCompat
import com.torsano.ads.AdsKey
import com.torsano.ads.ClipsScope
import com.torsano.ads.EmptySearchScope
import com.torsano.ads.SearchScope
import com.torsano.ads.StoriesScope
import com.torsano.ui.pager.clips.categorydetails.CategoryDetailsFragment

/**
 * The order is ClipsScope, StoriesScope, then SearchScope, and the first match wins. No arguments
 * at all also gives EmptySearchScope.
 */
internal class FragmentScopeIdReader(
    private val fragment: CategoryDetailsFragment,
) : () -> AdsKey {
    // Tries each known scope type in turn; falls back to the empty scope when none is present
    override fun invoke(): AdsKey =
        fragment.arguments?.let { args ->
            BundleCompat.getParcelable(args, "ARG_SCOPE_ID", ClipsScope::class.java)
                ?: BundleCompat.getParcelable(args, "ARG_SCOPE_ID", StoriesScope::class.java)
                ?: BundleCompat.getParcelable(args, "ARG_SCOPE_ID", SearchScope::class.java)
        } ?: EmptySearchScope
}
