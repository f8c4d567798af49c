/*
 * Installs a RoundedOutlineProvider and enables clipping, so drawing stays inside the rounded
 * outline.
 */
package com.torsano.player

import android.view.View

fun View.applyRoundedOutline(cornerRadius: Float?) {
    outlineProvider = RoundedOutlineProvider(cornerRadius)
    clipToOutline = true
}
