package com.torsano.share

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

/**
 * Starts an intent from the given context. A context that is no Activity starts it in a new task.
 */
internal class IntentLauncher(
    private val context: Context,
    private val intent: Intent,
    private val options: Bundle?,
) {
    fun launch() {
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent, options)
    }
}
