/*
 * Reads the Clip parcel stored under "ARG_CLIP_PARCEL" in the fragment's arguments, or null when
 * it is absent.
 */
package com.torsano.search2

import androidx.core.os.BundleCompat
import com.torsano.ui.search.SearchFragment

internal class ClipArgumentReader(private val fragment: SearchFragment) : () -> Clip? {

    override operator fun invoke(): Clip? =
        BundleCompat.getParcelable(fragment.requireArguments(), "ARG_CLIP_PARCEL", Clip::class.java)
}
