package com.torsano.onboarding

import androidx.core.content.IntentCompat
import com.torsano.ads.AdsKey
import com.torsano.ads.ClipsScope
import com.torsano.ads.EmptySearchScope
import com.torsano.ads.SearchScope
import com.torsano.ads.StoriesScope
import com.torsano.ui.onboarding.OnboardingActivity

// Tries each scope type in turn, falling back to the empty scope.
internal class ScopeIdFromIntent(
    private val activity: OnboardingActivity,
) : () -> AdsKey {
    override fun invoke(): AdsKey {
        // All four lookups read the same ARG_SCOPE_ID key. A typed lookup returns null when the
        // stored value isn't that class, so this order decides which type is tried first.
        var scopeId: AdsKey? = IntentCompat.getParcelableExtra(activity.intent, "ARG_SCOPE_ID", ClipsScope::class.java)
        if (scopeId == null) {
            scopeId = IntentCompat.getParcelableExtra(activity.intent, "ARG_SCOPE_ID", StoriesScope::class.java)
        }
        if (scopeId == null) {
            scopeId = IntentCompat.getParcelableExtra(activity.intent, "ARG_SCOPE_ID", SearchScope::class.java)
        }
        if (scopeId == null) {
            scopeId = IntentCompat.getParcelableExtra(activity.intent, "ARG_SCOPE_ID", EmptySearchScope::class.java)
        }
        // When no usable extra is present, EmptySearchScope is returned, so the result is
        // never null.
        return scopeId ?: EmptySearchScope
    }
}
