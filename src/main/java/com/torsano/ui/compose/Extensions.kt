/*
 * Turns theme font settings into Android typefaces and Compose font families, and maps gravity
 * values to text alignment. A font is loaded from asset files or from a resource and then given
 * the requested weight. When loading fails, the default typeface at that weight is used instead,
 * while a null font gives null. On API 29 and later, asset fonts load through the Font builder;
 * below that, they load through createFromAsset. Either way, an error is logged and returns null.
 */
package com.torsano.ui.compose

import android.content.Context
import android.graphics.Typeface
import android.graphics.fonts.FontFamily
import android.view.Gravity
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.core.content.res.ResourcesCompat
import com.torsano.domain.entities.theme.builders.ThemeBuilder.StorytellerResource.StorytellerFont

/**
 * API 28 and later can apply any numeric weight; older versions only have bold or normal, so 600
 * and above become bold, and 500, for example, stays normal.
 */
internal fun Typeface.getFont(
    weight: Int,
): Typeface {
    return if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
        Typeface.create(
            this,
            weight,
            false,
        )
    } else {
        Typeface.create(
            this,
            if (weight > 599) Typeface.BOLD else Typeface.NORMAL,
        )
    }
}

internal fun typefaceFromFile(
    context: Context,
    path: String,
    fonts: Map<StorytellerFont.StorytellerFontWeight, String>,
    weight: StorytellerFont.StorytellerFontWeight,
): Typeface? =
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
        // Returns null when the map has no file for this weight, before any asset is read.
        val filename = fonts[weight]
        if (filename != null) {
            try {
                val font =
                    android.graphics.fonts.Font
                        .Builder(context.assets, "$path/$filename")
                        .setWeight(weight.weight)
                        .build()
                val family =
                    FontFamily
                        .Builder(font)
                        .build()
                // Builds a typeface whose only family is this single font, already set to the
                // requested weight.
                android.graphics.Typeface
                    .CustomFallbackBuilder(family)
                    .build()
            } catch (e: Exception) {
                android.util.Log.e("StorytellerFontLoader", "Error loading font: $path/$filename", e)
                null
            }
        } else {
            null
        }
    } else {
        val filename = fonts[weight]
        if (filename != null) {
            try {
                Typeface.createFromAsset(context.assets, "$path/$filename")
            } catch (e: Exception) {
                android.util.Log.e("StorytellerFontLoader", "Font file not found: $path/$filename", e)
                null
            }
        } else {
            null
        }
    }

/**
 * For FontResource, a resource id of 0 counts as no font, and a loaded resource font is reweighted
 * through Typeface.getFont.
 */
internal fun StorytellerFont?.getFont(
    context: Context,
    weight: StorytellerFont.StorytellerFontWeight,
): Typeface? =
    when (this) {
        null -> {
            null
        }

        is StorytellerFont.FontFile -> {
            // The loaded file typeface is returned as built; the weight is applied only to the
            // default fallback.
            typefaceFromFile(
                context,
                path,
                this.fonts,
                weight,
            )
                ?: Typeface.DEFAULT.getFont(weight.weight)
        }

        is StorytellerFont.FontResource -> {
            (if (resource == 0) null else ResourcesCompat.getFont(context, resource))
                ?.getFont(weight.weight)
                ?: Typeface.DEFAULT.getFont(weight.weight)
        }
    }

/**
 * Reads the context from LocalContext, so it must be called during composition; a null font gives
 * null.
 */
@Composable
internal fun StorytellerFont?.getFontFamily(
    weight: StorytellerFont.StorytellerFontWeight,
): androidx.compose.ui.text.font.FontFamily? =
    getFont(
        LocalContext.current,
        weight,
    )?.let {
        androidx.compose.ui.text.font.FontFamily(it)
    }

internal val Int.gravityToTitleAlignment: TextAlign
    get() {
        // Clears the TOP bits before matching the horizontal gravity
        val gravity = this and Gravity.TOP.inv()
        // For example, TOP or START clears to START and gives Start, while START or BOTTOM keeps
        // the BOTTOM bits and gives Center.
        return when (gravity) {
            Gravity.START -> TextAlign.Start
            Gravity.END -> TextAlign.End
            else -> TextAlign.Center
        }
    }
