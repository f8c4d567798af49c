/*
 * Renders a Material 3 button with a transparent container, a fixed content color and an empty
 * content slot, calling onConfirm when clicked.
 */
package com.torsano.pager

import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

@Composable
internal fun UnfollowDialogContent(onConfirm: () -> Unit) {
    Button(
        onClick = onConfirm,
        colors = ButtonDefaults.buttonColors(
            containerColor = Color.Transparent,
            contentColor = Color(0xFF1C62EB)
        ),
        content = {}
    )
}
