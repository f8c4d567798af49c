/*
 * Starts the intent's activity for a result with a fixed request code. An intent without an
 * explicit component is silently ignored.
 */
package com.torsano.extensions

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import androidx.core.app.ActivityCompat

fun Activity.startActivitySafely(
    intent: Intent,
    bundle: Bundle?
) {
    val component = intent.component ?: return
    // getActivityInfo throws NameNotFoundException if the component cannot be found.
    val info = packageManager.getActivityInfo(component, 0)
    // Launch options are dropped for single-instance activities
    val newBundle = if (info.launchMode == ActivityInfo.LAUNCH_SINGLE_INSTANCE) {
        null
    } else {
        bundle
    }
    ActivityCompat.startActivityForResult(
        this,
        intent,
        -549198803,
        newBundle
    )
}
