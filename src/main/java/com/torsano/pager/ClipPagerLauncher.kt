/*
 * Opens the clip pager for one clip. It finds the host activity, picks the tablet or phone pager
 * activity, and packs the clip id, animation flag, scope and optional category into the intent. It
 * uses a shared-element transition when an anchor view is given and animation is on. Phone
 * landscape skips that transition and starts plainly. Every other case starts for a result, adding
 * the no-animation flag when animation is off.
 */
package com.torsano.pager

import android.content.Context
import android.content.Intent
import android.os.Parcelable
import android.view.View
import androidx.core.app.ActivityOptionsCompat
import com.torsano.ads.AdsKey
import com.torsano.ads.ClipsScope
import com.torsano.ads.EmptySearchScope
import com.torsano.ads.SearchScope
import com.torsano.ads.StoriesScope
import com.torsano.extensions.startActivitySafely
import com.torsano.support.ViewUtils
import com.torsano.ui.pager.ClipPagerActivity
import com.torsano.ui.pager.ClipPagerActivityTablet

object ClipPagerLauncher {

    fun launch(
        context: Context,
        scope: AdsKey,
        clipId: String,
        isAnimated: Boolean,
        view: View? = null,
        categoryId: String? = null
    ) {
        // This throws when the context doesn't resolve to an activity, since scene transitions and
        // starting for a result both need one.
        val activity = ViewUtils.findActivity(context)
            ?: throw IllegalArgumentException("Context must be an activity")

        val destination = if (ViewUtils.isTablet(activity)) {
            ClipPagerActivityTablet::class.java
        } else {
            ClipPagerActivity::class.java
        }

        val intent = Intent(context, destination).apply {
            putExtra("ARG_IS_ANIMATED", isAnimated)
            putExtra("ARG_CLIP_ID", clipId)
            // Every branch passes the scope through unchanged. The cast throws ClassCastException
            // if the given AdsKey isn't Parcelable.
            putExtra(
                "ARG_SCOPE_ID",
                when (scope) {
                    is ClipsScope,
                    is SearchScope,
                    is EmptySearchScope,
                    is StoriesScope -> scope
                    else -> scope
                } as Parcelable
            )
            putExtra("ARG_CLIP_EMBEDDED_CATEGORY_ID", categoryId)
        }

        if (view != null && isAnimated) {
            // Phone landscape starts without the scene transition and without asking for a result.
            if (OrientationUtils.isLandscape(context) && !ViewUtils.isTabletContext(context)) {
                context.startActivity(intent)
            } else {
                val options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                    activity,
                    view,
                    "STORYTELLER_ANIMATION_OPTIONS"
                )
                activity.startActivitySafely(intent, options.toBundle())
            }
        } else {
            if (isAnimated.not()) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            }
            // Request code under which the clip pager reports its result
            activity.startActivityForResult(intent, -549198803)
        }
    }
}
