/*
 * Reads the required scope id from the clip pager activity's intent by trying each supported
 * AdsKey subtype under the single ARG_SCOPE_ID extra.
 */
package com.torsano.pager

import androidx.core.content.IntentCompat
import com.torsano.ads.AdsKey
import com.torsano.ads.ClipsScope
import com.torsano.ads.EmptySearchScope
import com.torsano.ads.SearchScope
import com.torsano.ads.StoriesScope
import com.torsano.ui.pager.ClipPagerActivity

class ScopeIdExtractor(
    private val activity: ClipPagerActivity
) : Function0<AdsKey> {

    override fun invoke(): AdsKey = activity.intent.run {
        // Types are tried in order ClipsScope, StoriesScope, SearchScope, EmptySearchScope, and
        // the first match wins; if none matches, error throws IllegalStateException naming the
        // missing extra.
        IntentCompat.getParcelableExtra(this, "ARG_SCOPE_ID", ClipsScope::class.java)
            ?: IntentCompat.getParcelableExtra(this, "ARG_SCOPE_ID", StoriesScope::class.java)
            ?: IntentCompat.getParcelableExtra(this, "ARG_SCOPE_ID", SearchScope::class.java)
            ?: IntentCompat.getParcelableExtra(this, "ARG_SCOPE_ID", EmptySearchScope::class.java)
        ?: error("Intent missing required extra: [scopeId] ARG_SCOPE_ID")
    }
}
