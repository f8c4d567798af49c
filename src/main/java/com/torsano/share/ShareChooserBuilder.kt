/*
 * Builds and launches a system share chooser for one send intent. The chooser intent is created in
 * the constructor. withReceiver may rebuild it, attaching a broadcast PendingIntent so the chooser
 * reports the chosen target back. addEmailIntents then puts extras on whichever chooser intent is
 * current, so it has to run after withReceiver. Apps whose package matches the companion list are
 * removed from the normal target list and offered again as plain-text sends carrying a separate
 * message. start grants read access to any streamed Uri and opens the chooser.
 */
package com.torsano.share

import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.LabeledIntent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import com.torsano.R
import com.torsano.support.ViewUtils

internal class ShareChooserBuilder(
    private val context: Context,
    private val intent: Intent,
    chooserTitle: String,
) {
    /**
     * Wraps the original intent; withReceiver replaces this whole object rather than modifying it.
     */
    private var chooserIntent = Intent.createChooser(
        intent,
        chooserTitle
    )

    /**
     * From Android 12 (S) a PendingIntent must declare its mutability, otherwise creating it
     * throws. It is mutable, so the chooser can fill in the chosen component.
     */
    private val pendingIntentFlags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
    } else {
        PendingIntent.FLAG_UPDATE_CURRENT
    }

    /**
     * Falls back to the shared string resource as the chooser title.
     */
    constructor(context: Context, intent: Intent) : this(
        context,
        intent,
        context.getString(R.string.storyteller_share)
    )

    /**
     * Returns the builder unchanged when no resolved activity matches the list. Example: if an
     * image share resolves to three apps and one matches, that app is excluded from the chooser's
     * own list and added as an initial LabeledIntent with ACTION_SEND, text/plain and
     * emailShareText. It therefore shows once, sending the text instead of the stream.
     */
    fun addEmailIntents(
        emailShareText: String,
    ) : ShareChooserBuilder {
        val allResInfo = ViewUtils.queryActivities(context.packageManager, intent)

        val extraIntents = allResInfo
            .mapNotNull {
                val packageName = it.activityInfo.packageName
                // A package counts as an email app when its name contains any listed string,
                // ignoring case.
                val isEmailApp = filterResolvesBlacklist.any { filter ->
                    packageName.contains(filter, ignoreCase = true)
                }
                if(!isEmailApp)
                    return@mapNotNull null

                LabeledIntent(
                    Intent(
                        Intent.ACTION_SEND
                    ).apply {
                        // target each email app specifically based on packagename
                        component = ComponentName(
                            packageName,
                            it.activityInfo.name
                        )
                        type = "text/plain"
                        putExtra(
                            Intent.EXTRA_TEXT,
                            emailShareText
                        )
                    },
                    packageName,
                    it.loadLabel(context.packageManager),
                    it.icon
                )
            }
            .takeIf {
                it.isNotEmpty()
            }

        if(extraIntents == null) {
            return this
        }

        // This is the same object as chooserIntent, not a copy, so the extras below land on the
        // intent that start launches.
        val separateEmailShare = chooserIntent

        // Uses the same substring test as above, so the excluded components are exactly those
        // re-added as initial intents.
        val filterImages = ViewUtils.queryActivities(context.packageManager, intent)
            .mapNotNull {
                val packageName = it.activityInfo.packageName
                val isEmailApp = filterResolvesBlacklist.any { filter ->
                    packageName.contains(filter, ignoreCase = true)
                }

                if(isEmailApp) ComponentName(packageName, it.activityInfo.name) else null
            }

        separateEmailShare.putExtra(
            Intent.EXTRA_EXCLUDE_COMPONENTS,
            filterImages.toTypedArray()
        )

        separateEmailShare.putExtra(
            Intent.EXTRA_INITIAL_INTENTS,
            extraIntents.toTypedArray()
        )

        return this
    }

    /**
     * Rebuilds the chooser with an IntentSender so the chosen component is broadcast to
     * broadcastReceiverClass; any extras already put on the previous chooser intent are lost.
     */
    fun withReceiver(
        broadcastReceiverClass: Class<*>,
        params: Bundle
    ) : ShareChooserBuilder {
        val broadcastReceiverIntent = Intent(
            this.context,
            broadcastReceiverClass
        ).apply {
            // The broadcast intent carries only the given bundle as its extras.
            replaceExtras(params)
        }

        // PendingIntent matching ignores extras, so with request code 0 and FLAG_UPDATE_CURRENT a
        // later share overwrites the extras of an earlier pending one for the same receiver class.
        val pendingIntent = PendingIntent.getBroadcast(
            this.context, 0,
            broadcastReceiverIntent,
            pendingIntentFlags
        )

        this.chooserIntent = Intent.createChooser(
            intent,
            context.getString(R.string.storyteller_share),
            pendingIntent.intentSender
        )
        return this
    }

    fun start() {
        // Assigning flags replaces any existing ones; NEW_TASK is needed to start an activity from
        // a context that is not an Activity.
        this.chooserIntent.apply {
            // Start a new Activity for the Chooser
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }


        // Grant permissions for content Uri to all apps on device that are potential targets
        this.intent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)?.let { uri ->
            ViewUtils.queryActivities(context.packageManager, intent).forEach { resolveInfo ->
                this.context.grantUriPermission(
                    resolveInfo.activityInfo.packageName,
                    uri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION
                )
            }
        }

        this.context.startActivity(this.chooserIntent)
    }

    companion object {
        /**
         * Package-name substrings that addEmailIntents treats as email apps.
         */
        private val filterResolvesBlacklist = listOf(
            "com.microsoft.office.outlook",
            "com.google.android.gm",
        )
    }
}
