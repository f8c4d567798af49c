/*
 * Keeps one shared composable lambda for a Coil subcompose image whose load has succeeded.
 */
package com.torsano.ui.compose.components.tiles

import androidx.compose.runtime.Composable
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImageContent
import coil.compose.SubcomposeAsyncImageScope

internal object ComposableSingletonsSquareTileKt {
    /**
     * Ignores the success state and draws the loaded image as is.
     */
    internal val lambda1: @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Success) -> Unit = {
        SubcomposeAsyncImageContent()
    }
}
