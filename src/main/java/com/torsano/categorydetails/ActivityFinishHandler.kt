/*
 * Finishes the activity when it is handed a DismissScreen event and ignores any other
 * BaseBootstrap event. When animated is true, it also sets the closing transition to zero
 * animations.
 */
package com.torsano.categorydetails

import android.app.Activity
import com.torsano.bootstrap.BaseBootstrap
import com.torsano.bootstrap.DismissScreen
import com.torsano.ui.pager.clips.categorydetails.ClipCategoryDetailsActivity

internal class ActivityFinishHandler(
    private val activity: ClipCategoryDetailsActivity,
) {
    suspend fun handle(event: BaseBootstrap) {
        if (event is DismissScreen) {
            if (!event.animated) {
                activity.finish()
            } else {
                activity.finish()
                // Up to API 33 (TIRAMISU) the older overridePendingTransition is used; newer
                // releases take overrideActivityTransition for the close direction.
                if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.TIRAMISU) {
                    activity.overridePendingTransition(0, 0)
                } else {
                    activity.overrideActivityTransition(
                        Activity.OVERRIDE_TRANSITION_CLOSE,
                        0,
                        0,
                        0,
                    )
                }
            }
        }
    }
}
