/*
 * Starts the search screen from a context that resolves to an activity, picking the tablet or
 * phone activity class and passing the entry point, scope and optional story and clip parcels as
 * intent extras; ClipParcelExtractor reads "ARG_CLIP_PARCEL" back from that intent.
 */
package com.torsano.search2

import android.content.Context
import android.content.Intent
import com.torsano.ads.SearchScope
import com.torsano.domain.entities.SearchFrom
import com.torsano.support.ViewUtils
import com.torsano.ui.search.SearchActivity
import com.torsano.ui.search.SearchActivityTablet

internal object SearchNavigator {
    fun launch(context: Context, searchFrom: SearchFrom, scope: SearchScope, storyParcel: StoryPageState? = null, clipParcel: Clip? = null) {
        // A non-activity context throws before any intent is built.
        val activity = ViewUtils.findActivity(context) ?: throw IllegalArgumentException("Context must be an activity")
        val isTablet = ViewUtils.isTablet(activity)
        val searchActivity = if (isTablet) SearchActivityTablet::class.java else SearchActivity::class.java
        val intent = Intent(context, searchActivity)

        // The entry point travels as its serializedValue, not as the object itself.
        intent.putExtra("ARG_SEARCH_FROM", searchFrom.serializedValue)
        intent.putExtra("ARG_SCOPE_ID", scope)
        intent.putExtra("ARG_STORY_PARCEL", storyParcel)
        intent.putExtra("ARG_CLIP_PARCEL", clipParcel)
        context.startActivity(intent)
    }
}
