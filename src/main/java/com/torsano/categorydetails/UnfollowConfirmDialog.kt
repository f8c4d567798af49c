/*
 * Shows a Material confirmation dialog asking whether to unfollow and passes the answer to the
 * caller's callbacks. Yes runs the confirm callback, while No and cancelling both run the dismiss
 * callback.
 */
package com.torsano.categorydetails

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.torsano.ui.pager.clips.categorydetails.ClipCategoryDetailsActivity

/** Called when the user confirms the unfollow. */
internal typealias UnfollowConfirmCallback = () -> Unit

/** Called when the user declines or cancels the dialog. */
internal typealias UnfollowDismissCallback = () -> Unit

internal object UnfollowConfirmDialog {
    fun showUnfollowDialog(
        context: ClipCategoryDetailsActivity,
        onUnfollowConfirmed: UnfollowConfirmCallback,
        onDismissed: UnfollowDismissCallback,
    ) {
        MaterialAlertDialogBuilder(context)
            .setMessage("Are you sure you want to unfollow?")
            .setPositiveButton("Yes") { _, _ ->
                onUnfollowConfirmed()
            }
            .setNegativeButton("No") { _, _ ->
                onDismissed()
            }
            .setOnCancelListener {
                // Cancelling, such as a back press or a tap outside, is reported the same as No,
                // so callers get one signal for both.
                onDismissed()
            }
            .show()
    }
}
