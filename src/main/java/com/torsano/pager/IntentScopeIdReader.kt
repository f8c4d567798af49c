/*
 * Reads the scope key from the pager activity's launch intent by trying each scope type in turn
 * under the ARG_SCOPE_ID extra. The first type that matches wins. If all four return null, invoke
 * throws an IllegalStateException.
 */
package com.torsano.pager

import androidx.core.content.IntentCompat
import com.torsano.ads.AdsKey
import com.torsano.ads.ClipsScope
import com.torsano.ads.EmptySearchScope
import com.torsano.ads.SearchScope
import com.torsano.ads.StoriesScope

internal class IntentScopeIdReader(
    private val activity: BasePagerActivity,
) : Function0<AdsKey> {

    override fun invoke(): AdsKey {
        // A lookup yields null when the extra is missing or holds another type, so the chain falls
        // through. The order only matters when a stored value would satisfy more than one of these
        // types.
        return IntentCompat.getParcelableExtra(
            /* in = */ activity.intent,
            /* name = */ "ARG_SCOPE_ID",
            /* clazz = */ ClipsScope::class.java
        )
            ?: IntentCompat.getParcelableExtra(
                /* in = */ activity.intent,
                /* name = */ "ARG_SCOPE_ID",
                /* clazz = */ StoriesScope::class.java
            )
            ?: IntentCompat.getParcelableExtra(
                /* in = */ activity.intent,
                /* name = */ "ARG_SCOPE_ID",
                /* clazz = */ SearchScope::class.java
            )
            ?: IntentCompat.getParcelableExtra(
                /* in = */ activity.intent,
                /* name = */ "ARG_SCOPE_ID",
                /* clazz = */ EmptySearchScope::class.java
            )
            ?: error("Intent missing required extra: [scopeId] ARG_SCOPE_ID")
    }
}
