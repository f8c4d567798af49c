/*
 * Applies theme values to views: it tints progress bars and loads theme drawables, each of which
 * is either a URL file or a drawable resource.
 */
package com.torsano.support

import android.content.res.ColorStateList
import android.widget.ImageView
import android.widget.ProgressBar
import coil.load
import com.torsano.domain.entities.theme.builders.ThemeBuilder

/**
 * Both tints are set, so determinate and indeterminate modes show the same color.
 */
internal fun ProgressBar.setProgressTint(color: Int) {
    progressTintList = ColorStateList.valueOf(color)
    indeterminateTintList = ColorStateList.valueOf(color)
}

/**
 * Gives an image source: the URL for a file, the resource id for a resource, and 0 for null or any
 * other type.
 */
internal fun ThemeBuilder.StorytellerResource.StorytellerDrawable?.drawableSource(): Any? {
    return when (this) {
        is ThemeBuilder.StorytellerResource.StorytellerDrawable.DrawableFile -> url
        is ThemeBuilder.StorytellerResource.StorytellerDrawable.DrawableResource -> drawable
        else -> 0
    }
}

internal fun ImageView.loadDrawable(
    drawable: ThemeBuilder.StorytellerResource.StorytellerDrawable?
) {
    // A null drawable clears the image by setting resource 0.
    if (drawable == null) {
        setImageResource(0)
        return
    }
    when (drawable) {
        is ThemeBuilder.StorytellerResource.StorytellerDrawable.DrawableFile ->
            load(drawable.url) {
                error(0)
            }
        is ThemeBuilder.StorytellerResource.StorytellerDrawable.DrawableResource -> setImageResource(drawable.drawable)
    }
}
