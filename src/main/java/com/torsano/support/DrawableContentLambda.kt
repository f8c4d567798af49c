/*
 * Holds a drawable, modifier, label and optional color filter, and passes all four to
 * StorytellerImage when invoked inside composition.
 */
package com.torsano.support

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import com.torsano.domain.entities.theme.builders.ThemeBuilder.StorytellerResource.StorytellerDrawable

class DrawableContentLambda(
    val drawable: StorytellerDrawable,
    val modifier: Modifier,
    val label: String,
    val colorFilter: ColorFilter?,
) {
    @Composable
    operator fun invoke() {
        StorytellerImage(drawable, modifier, label, colorFilter)
    }
}
