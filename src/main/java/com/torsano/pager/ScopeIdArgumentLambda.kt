/*
 * Reads the ARG_SCOPE_ID parcelable from the fragment's arguments. It tries ClipsScope, then
 * StoriesScope, then SearchScope, and falls back to EmptySearchScope when none of them matches.
 */
package com.torsano.pager

import androidx.core.os.BundleCompat
import com.torsano.ads.AdsKey
import com.torsano.ads.ClipsScope
import com.torsano.ads.EmptySearchScope
import com.torsano.ads.SearchScope
import com.torsano.ads.StoriesScope

internal class ScopeIdArgumentLambda(private val fragment: StoryFragment) :
    Function0<AdsKey> {
  override fun invoke(): AdsKey {
    // requireArguments throws if the fragment has no arguments bundle, so this must run only after
    // arguments are set.
    val current = fragment.requireArguments()
    return BundleCompat.getParcelable(current, "ARG_SCOPE_ID", ClipsScope::class.java) ?:
        BundleCompat.getParcelable(current, "ARG_SCOPE_ID", StoriesScope::class.java)
        ?: BundleCompat.getParcelable(current, "ARG_SCOPE_ID", SearchScope::class.java) ?:
        EmptySearchScope
  }
}
