package com.torsano.ui.compose.components.search

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.LayerDrawable
import androidx.annotation.DrawableRes
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import androidx.core.content.res.ResourcesCompat
import com.torsano.R
import com.torsano.domain.entities.theme.builders.UiTheme

/**
 * A [Painter] that loads and renders a drawable with dynamic theming.
 *
 * This painter processes a layer drawable resource, tinting its background and content layers
 * based on the provided [UiTheme.Theme].
 *
 * @param context The [Context] used to access Android resources.
 * @param drawableId The ID of the drawable resource.
 * @param theme The current UI theme used to determine colors.
 * @param targetSize The target size in density-independent pixels (dp).
 */
class SearchDrawablePainter(
    context: Context,
    @DrawableRes drawableId: Int,
    theme: UiTheme.Theme,
    targetSize: Dp
) : Painter() {

    /**
     * Stays null when the drawable cannot be loaded or is not a LayerDrawable. The painter then
     * has no intrinsic size and draws nothing.
     */
    private var imageBitmap: ImageBitmap? = null

    init {
        // Determine the correct icon colors based on the theme
        val colorBackground = ResourcesCompat.getColor(
            context.resources,
            if (theme.isDarkMode) R.color.storyteller_search_background_dark else R.color.storyteller_search_background_light,
            context.theme
        )
        val colorContent = ResourcesCompat.getColor(
            context.resources,
            if (theme.isDarkMode) R.color.storyteller_search_icon_dark else R.color.storyteller_search_icon_light,
            context.theme
        )
        // Retrieve, modify, and convert the drawable to an ImageBitmap
        ResourcesCompat.getDrawable(context.resources, drawableId, context.theme)
            ?.mutate()?.let { baseDrawable ->
                (baseDrawable as? LayerDrawable)?.also { layers ->
                    val imageBackground = layers.findDrawableByLayerId(android.R.id.background)?.mutate()
                    // Each layer is mutated too, so its tint does not spread to other drawables
                    // that share the cached resource state.
                    val imageContent = layers.findDrawableByLayerId(android.R.id.content)?.mutate()

                    // A layer without the expected ID keeps its original color.
                    imageBackground?.setTint(colorBackground)
                    imageContent?.setTint(colorContent)

                    // Convert dp to px
                    val targetPx = (targetSize.value * context.resources.displayMetrics.density).toInt()
                    // For example, 24dp at density 2.75 gives 66px, and any fraction is dropped. A
                    // result of 0px makes createBitmap throw. Bounds must be set before drawing,
                    // or the drawable has no area to draw into.
                    layers.setBounds(0, 0, targetPx, targetPx)

                    Bitmap.createBitmap(targetPx, targetPx, Bitmap.Config.ARGB_8888).also { bitmap ->
                        layers.draw(Canvas(bitmap))
                        imageBitmap = bitmap.asImageBitmap()
                    }
                }
            }
    }

    /**
     * Reported in pixels, at the size the bitmap was rasterized.
     */
    override val intrinsicSize: Size
        get() = imageBitmap?.let {
            Size(
                width = it.width.toFloat(),
                height = it.height.toFloat()
            )
        } ?: Size.Unspecified

    /**
     * The bitmap is rasterized once, in init, and stretched to fit the draw area. A different
     * theme or size needs a new painter.
     */
    override fun DrawScope.onDraw() {
        imageBitmap?.let {
            drawImage(
                image = it,
                dstSize = IntSize(
                    width = size.width.toInt(),
                    height = size.height.toInt(),
                )
            )
        }
    }
}
