package com.torsano.search2

import androidx.core.os.BundleCompat
import com.torsano.ui.search.SearchFragment

class ClipArgumentReader(private val fragment: SearchFragment) {

    /**
     * requireArguments throws when the fragment has no arguments; a missing key returns null.
     */
    operator fun invoke(): Clip? =
        BundleCompat.getParcelable(fragment.requireArguments(), "ARG_CLIP_PARCEL", Clip::class.java)
}
