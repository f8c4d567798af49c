/*
 * Semantics block that sets the content description to a localized, plural-aware share count taken
 * from ShareAction.
 */
package com.torsano.playeractions

import android.content.Context
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import com.torsano.R

internal class ShareCountSemantics(
    private val context: Context,
    private val shareState: ShareAction,
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        // shareCount is passed twice: once to pick the plural form, once as the number formatted
        // into it.
        receiver.contentDescription = context.resources.getQuantityString(
            R.plurals.storyteller_share_count,
            shareState.shareCount,
            shareState.shareCount
        )
    }
}
