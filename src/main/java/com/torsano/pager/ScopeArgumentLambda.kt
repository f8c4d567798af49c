/*
 * Reads the ads scope that the fragment was given under the ARG_SCOPE_ID argument.
 */
package com.torsano.pager

import androidx.core.os.BundleCompat
import com.torsano.ads.AdsKey
import com.torsano.ads.ClipsScope
import com.torsano.ads.EmptySearchScope
import com.torsano.ads.SearchScope
import com.torsano.ads.StoriesScope

internal class ScopeArgumentLambda(private val fragment: StoryPageFragment)  : Function0<AdsKey> {

    override fun invoke(): AdsKey {
        // requireArguments throws if the fragment has no arguments bundle.
        val bundle = fragment.requireArguments()
        // Each concrete scope type is tried in turn and the first non-null result wins; if none of
        // them matches, an IllegalStateException is thrown.
        return BundleCompat.getParcelable(bundle, "ARG_SCOPE_ID", ClipsScope::class.java)
            ?: BundleCompat.getParcelable(bundle, "ARG_SCOPE_ID", StoriesScope::class.java)
            ?: BundleCompat.getParcelable(bundle, "ARG_SCOPE_ID", SearchScope::class.java)
            ?: BundleCompat.getParcelable(bundle, "ARG_SCOPE_ID", EmptySearchScope::class.java)
            ?: throw IllegalStateException("Intent missing required extra: [scopeId] ARG_SCOPE_ID")
    }
}
