/*
 * Reads the optional story page state from the fragment's arguments, returning null when absent;
 * requireArguments throws if there are none.
 */
package com.torsano.search2

import androidx.core.os.BundleCompat
import com.torsano.ui.search.SearchFragment

internal class StoryParcelFromArguments(
    private val fragment: SearchFragment,
) : Function0<StoryPageState?> {
    override fun invoke(): StoryPageState? = fragment.requireArguments().let {
        BundleCompat.getParcelable(it, "ARG_STORY_PARCEL", StoryPageState::class.java)
    }
}
