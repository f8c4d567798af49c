/*
 * Reads the required ads scope from the filters sheet's arguments under ARG_SCOPE_ID, trying each
 * known scope class in turn.
 */
package com.torsano.search2

import androidx.core.os.BundleCompat
import com.torsano.ads.AdsKey
import com.torsano.ads.ClipsScope
import com.torsano.ads.EmptySearchScope
import com.torsano.ads.SearchScope
import com.torsano.ads.StoriesScope

internal class ScopeIdFromArguments(
    private val fragment: SearchFiltersSheet,
) : Function0<AdsKey> {
    override fun invoke(): AdsKey = fragment.requireArguments().let {
        // The first class that matches the stored parcelable wins, tried in the order clips,
        // stories, search, then empty search.
        BundleCompat.getParcelable(it, "ARG_SCOPE_ID", ClipsScope::class.java)
            ?: BundleCompat.getParcelable(it, "ARG_SCOPE_ID", StoriesScope::class.java)
            ?: BundleCompat.getParcelable(it, "ARG_SCOPE_ID", SearchScope::class.java)
            ?: BundleCompat.getParcelable(it, "ARG_SCOPE_ID", EmptySearchScope::class.java)
    }.let {
        // Throws IllegalStateException when the key is absent or none of the four classes match.
        checkNotNull(it) { "Intent missing required extra: [scopeId] ARG_SCOPE_ID" }
    }
}
