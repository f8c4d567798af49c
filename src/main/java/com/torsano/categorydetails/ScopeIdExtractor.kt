/*
 * Reads the ads scope key from the activity's launch intent. It tries four parcelable scope types
 * under the same extra key and throws if none is present.
 */
package com.torsano.categorydetails

import androidx.core.content.IntentCompat
import com.torsano.ads.AdsKey
import com.torsano.ads.ClipsScope
import com.torsano.ads.EmptySearchScope
import com.torsano.ads.SearchScope
import com.torsano.ads.StoriesScope
import com.torsano.ui.pager.clips.categorydetails.ClipCategoryDetailsActivity

internal class ScopeIdExtractor(private val activity: ClipCategoryDetailsActivity) : () -> AdsKey {
    override fun invoke(): AdsKey {
        val argKey = "ARG_SCOPE_ID"
        // Each typed lookup returns null unless the stored extra is an instance of the requested
        // class, so the first matching type wins.
        val impl0Parcel = IntentCompat.getParcelableExtra(activity.intent, argKey, ClipsScope::class.java)
        if (impl0Parcel != null) return impl0Parcel

        val impl1Parcel = IntentCompat.getParcelableExtra(activity.intent, argKey, StoriesScope::class.java)
        if (impl1Parcel != null) return impl1Parcel

        val impl2Parcel = IntentCompat.getParcelableExtra(activity.intent, argKey, SearchScope::class.java)
        if (impl2Parcel != null) return impl2Parcel

        val impl3Parcel = IntentCompat.getParcelableExtra(activity.intent, argKey, EmptySearchScope::class.java)
        if (impl3Parcel != null) return impl3Parcel

        // error throws IllegalStateException, so a missing or unrecognized extra stops here.
        error("Intent missing required extra: [scopeId] ARG_SCOPE_ID")
    }
}
