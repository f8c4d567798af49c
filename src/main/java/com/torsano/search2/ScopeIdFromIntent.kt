/*
 * Reads the required ads scope from the search activity's launch intent under ARG_SCOPE_ID, trying
 * each known scope class in turn.
 */
package com.torsano.search2

import androidx.core.content.IntentCompat
import com.torsano.ads.AdsKey
import com.torsano.ads.ClipsScope
import com.torsano.ads.EmptySearchScope
import com.torsano.ads.SearchScope
import com.torsano.ads.StoriesScope
import com.torsano.ui.search.SearchActivity

internal class ScopeIdFromIntent(
    private val activity: SearchActivity,
) : Function0<AdsKey> {
    override fun invoke(): AdsKey = activity.intent.let {
        // Each lookup returns null unless the extra has that exact class, so the elvis chain falls
        // through clips, stories, search, then empty search.
        IntentCompat.getParcelableExtra(it, "ARG_SCOPE_ID", ClipsScope::class.java)
            ?: IntentCompat.getParcelableExtra(it, "ARG_SCOPE_ID", StoriesScope::class.java)
            ?: IntentCompat.getParcelableExtra(it, "ARG_SCOPE_ID", SearchScope::class.java)
            ?: IntentCompat.getParcelableExtra(it, "ARG_SCOPE_ID", EmptySearchScope::class.java)
    }.let {
        // Throws IllegalStateException when the extra is missing or matches none of the four
        // classes.
        checkNotNull(it) { "Intent missing required extra: [scopeId] ARG_SCOPE_ID" }
    }
}
