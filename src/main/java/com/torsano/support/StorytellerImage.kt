/*
 * Draws a themed image at full width, choosing the source by the drawable's kind: a local
 * resource, a remote file loaded through Coil, or the round light placeholder when the drawable is
 * null or of any other kind. The same colour filter and content description are passed in every
 * branch.
 */
package com.torsano.support

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import coil.compose.AsyncImage
import com.torsano.R
import com.torsano.domain.entities.theme.builders.ThemeBuilder

@Composable
internal fun StorytellerImage(
    drawable: ThemeBuilder.StorytellerResource.StorytellerDrawable?,
    modifier: Modifier = Modifier,
    contentDescription: String,
    colorFilter: ColorFilter? = null
) {
    when (drawable) {
        is ThemeBuilder.StorytellerResource.StorytellerDrawable.DrawableResource -> {
            Image(
                painter = painterResource(drawable.drawable),
                contentDescription = contentDescription,
                contentScale = ContentScale.Fit,
                modifier = modifier.fillMaxWidth(),
                colorFilter = colorFilter
            )
        }
        is ThemeBuilder.StorytellerResource.StorytellerDrawable.DrawableFile -> {
            // An empty url draws nothing at all, not even the placeholder; a null url still
            // reaches AsyncImage.
            if (drawable.url?.isEmpty() == true) return
            // The placeholder shows while loading; unlike the other branches no contentScale is
            // set, so AsyncImage's default applies.
            AsyncImage(
                model = drawable.url,
                contentDescription = contentDescription,
                modifier = modifier.fillMaxWidth(),
                placeholder = painterResource(R.drawable.storyteller_story_item_round_placeholder_light),
                colorFilter = colorFilter
            )
        }
        else -> {
            Image(
                painter = painterResource(R.drawable.storyteller_story_item_round_placeholder_light),
                contentDescription = contentDescription,
                contentScale = ContentScale.Fit,
                modifier = modifier.fillMaxWidth(),
                colorFilter = colorFilter
            )
        }
    }
}
