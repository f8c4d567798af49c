package com.torsano.search2

import com.torsano.ads.AdsKey
import androidx.core.os.BundleCompat
import com.torsano.ads.ClipsScope
import com.torsano.ads.EmptySearchScope
import com.torsano.ads.SearchScope
import com.torsano.ads.StoriesScope
import com.torsano.ui.search.SearchFragment

internal class ScopeArgumentProvider (private val fragment: SearchFragment): () -> AdsKey {
        /**
         * The same "ARG_SCOPE_ID" key is tried as ClipsScope, then StoriesScope, then SearchScope,
         * and the first match wins. A missing key or another type falls back to
         * EmptySearchScope. requireArguments throws if the fragment has no arguments.
         */
        override operator fun invoke(): AdsKey {
            return with(fragment) {
                val arguments = requireArguments()
                BundleCompat.getParcelable(
                    arguments,
                    "ARG_SCOPE_ID",
                    ClipsScope::class.java
                ) ?: BundleCompat.getParcelable(
                    arguments,
                    "ARG_SCOPE_ID",
                    StoriesScope::class.java
                ) ?: BundleCompat.getParcelable(
                    arguments,
                    "ARG_SCOPE_ID",
                    SearchScope::class.java
                ) ?: EmptySearchScope
            }
        }
    }
