/*
 * Starts a link screen for a url, choosing the tablet activity when the context reports a tablet,
 * and builds an intent that opens a store listing.
 */
package com.torsano.support

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Parcelable
import com.torsano.ads.AdsKey
import com.torsano.ui.link.LinkActivity
import com.torsano.ui.link.LinkActivityTablet

class LinkNavigator(
    val context: Context
) {
    fun navigate(linkUrl: String, scope: AdsKey) {
        val toLaunch =
            if (context.isTabletContext()) LinkActivityTablet::class.java else LinkActivity::class.java
        // scope must be Parcelable at runtime, or this cast throws.
        Intent(context, toLaunch).putExtra("ARG_SCOPE_ID", scope as Parcelable)
            .putExtra("ARG_LINK_URL", linkUrl)
            .also {
                // NEW_TASK lets a non-Activity context start the screen; assigning flags replaces
                // any flags set earlier.
                it.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }.also {
                context.startActivity(it)
            }
    }

    companion object {
        /**
         * Opens the app's store page; NEW_TASK because the context need not be an Activity.
         */
        fun playStoreIntent(context: Context, bundleId: String): Intent =
            Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$bundleId"))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
}
