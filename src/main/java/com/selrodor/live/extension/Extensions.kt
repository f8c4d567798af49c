/*
 * Kotlin helpers around views and contexts, each wrapping one platform call or check.
 */
package com.selrodor.live.extension

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils

fun isNotNullAndBlank(value: String?, block: (String) -> Unit) {
    // Runs the block only for a string that is not null, empty or all whitespace; the check
    // smart-casts the value to String.
    if (!value.isNullOrBlank()) block(value)
}

fun View.animateAlpha(alpha: Float) {
    animate().alpha(alpha).start()
}

fun Context.loadAnimation(animationRes: Int): Animation = AnimationUtils.loadAnimation(this, animationRes)

fun Context.openAppSystemSettings() {
    // NEW_TASK lets this start from a context that is not an activity.
    startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null))
        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}
