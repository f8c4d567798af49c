/*
 * Compose text asking the user to confirm an unfollow, drawn in white with the theme's
 * headlineSmall style.
 */
package com.torsano.pager

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

internal object UnfollowPromptComposable {

    @Composable
    operator fun invoke() {
        Text(
            text = "Are you sure you want to unfollow?",
            color = Color.White,
            style = MaterialTheme.typography.headlineSmall
        )
    }
}
