package com.torsano.weblink

import androidx.core.content.IntentCompat
import com.torsano.ads.AdsKey
import com.torsano.ads.ClipsScope
import com.torsano.ads.EmptySearchScope
import com.torsano.ads.SearchScope
import com.torsano.ads.StoriesScope
import com.torsano.ui.link.LinkActivity

/**
 * The scope whose theme the link shows with, from the ARG_SCOPE_ID extra that LinkNavigator
 * writes; the empty scope when none is given.
 */
internal class ThemeInitializer(
    private val activity: LinkActivity,
) : () -> AdsKey {
    override fun invoke(): AdsKey =
        IntentCompat.getParcelableExtra(activity.intent, "ARG_SCOPE_ID", ClipsScope::class.java)
            ?: IntentCompat.getParcelableExtra(activity.intent, "ARG_SCOPE_ID", StoriesScope::class.java)
            ?: IntentCompat.getParcelableExtra(activity.intent, "ARG_SCOPE_ID", SearchScope::class.java)
            ?: EmptySearchScope
}
