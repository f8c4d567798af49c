/*
 * Draws a transparent button with a fixed blue content colour, showing the shared unfollow label
 * and calling onClick when pressed.
 */
package com.torsano.pager

import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

@Composable
fun UnfollowButtonContent(onClick: () -> Unit) {
    val storytellerBlue = Color(0xFF1C62EB)
    // Rebuilds the colour from its packed value, so customColor equals storytellerBlue.
    val customColor = Color(storytellerBlue.value)
    Button(
        onClick = { onClick() }, colors = ButtonDefaults
            .buttonColors(
                containerColor = Color.Transparent,
                contentColor = customColor
            ),
        content = ClipFragmentSingletons.unfollowButtonLabel
    )
}
