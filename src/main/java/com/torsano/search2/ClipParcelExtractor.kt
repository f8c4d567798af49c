/*
 * Reads the Clip stored under "ARG_CLIP_PARCEL" in the search activity's launching intent,
 * returning null when that extra is absent.
 */
package com.torsano.search2

import androidx.core.content.IntentCompat
import com.torsano.ui.search.SearchActivity

internal class ClipParcelExtractor (private val activity: SearchActivity) : () -> Clip? {
        override operator fun invoke(): Clip? {
            return IntentCompat.getParcelableExtra(
                activity.intent,
                "ARG_CLIP_PARCEL",
                Clip::class.java
            )
        }
    }
