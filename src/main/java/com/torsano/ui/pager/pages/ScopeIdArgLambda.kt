package com.torsano.ui.pager.pages

import android.os.Bundle
import androidx.core.os.BundleCompat
import com.torsano.ads.AdsKey
import com.torsano.ads.ClipsScope
import com.torsano.ads.EmptySearchScope
import com.torsano.ads.SearchScope
import com.torsano.ads.StoriesScope

/**
 * Kotlin lambda class
 * This class represents a lambda function that retrieves the scope ID from the fragment arguments.
 * 
 * @param fragment The StoryPagerFragment instance
 */
internal class ScopeIdArgLambda(
    private val fragment: StoryPagerFragment
) : () -> AdsKey {

    /**
     * Kotlin's invoke operator for the lambda expression
     * 
     * @return The ScopeId object of type AdsKey
     */
    override fun invoke(): AdsKey {
        // Throws IllegalStateException if the fragment has no arguments bundle.
        val args: Bundle = fragment.requireArguments()
        
        // All four reads use the same key and differ only in class. BundleCompat returns null when
        // the stored value is not of the given class, so the first matching type in this order
        // wins. Add new scope types to this chain.
        return BundleCompat.getParcelable(
            args,
            "ARG_SCOPE_ID", 
            ClipsScope::class.java) ?: BundleCompat.getParcelable(
            args,
            "ARG_SCOPE_ID",
            StoriesScope::class.java) ?: BundleCompat.getParcelable(
            args,
            "ARG_SCOPE_ID",
            SearchScope::class.java
        ) ?: BundleCompat.getParcelable(
            args,
            "ARG_SCOPE_ID",
            EmptySearchScope::class.java
        ) ?: throw IllegalStateException("Intent missing required extra: [scopeId] ARG_SCOPE_ID")
    }
}
