/*
 * Reads the optional story page state from the search activity's intent extras, returning null
 * when absent or of another type.
 */
package com.torsano.search2

import androidx.core.content.IntentCompat
import com.torsano.ui.search.SearchActivity

internal class StoryParcelFromIntent(
    private val activity: SearchActivity,
) : Function0<StoryPageState?> {
    override fun invoke(): StoryPageState? = activity.intent.let {
        IntentCompat.getParcelableExtra(it, "ARG_STORY_PARCEL", StoryPageState::class.java)
    }
}
