/*
 * Applies a theme's text case and fonts to strings and TextViews, and the TextStyleUtils object
 * forwards to these top-level functions. Case changes use Locale.ROOT, so results do not vary with
 * the device locale.
 */
package com.torsano.support

import android.graphics.Typeface
import android.os.Build
import android.widget.TextView
import androidx.core.graphics.TypefaceCompat
import com.torsano.domain.entities.theme.builders.TextCaseTheme
import com.torsano.domain.entities.theme.builders.ThemeBuilder.StorytellerResource.StorytellerFont
import com.torsano.domain.entities.theme.builders.ThemeBuilder.StorytellerResource.StorytellerFont.StorytellerFontWeight
import com.torsano.ui.compose.getFont
import java.util.Locale

/**
 * DEFAULT returns the input unchanged; UPPER turns "Story" into "STORY".
 */
fun applyTextCase(theme: TextCaseTheme, text: String): String =
    when (theme) {
        TextCaseTheme.LOWER -> text.lowercase(Locale.ROOT)
        TextCaseTheme.UPPER -> text.uppercase(Locale.ROOT)
        TextCaseTheme.DEFAULT -> text
    }

fun applyFont(view: TextView, font: StorytellerFont?) {
    // A null font falls back to the default typeface with normal style. Otherwise the given font
    // is loaded at regular weight.
    val typeface = font?.let {
        font.getFont(
            view.context,
            StorytellerFontWeight.REGULAR,
        )
    } ?: Typeface.create(Typeface.DEFAULT, Typeface.NORMAL)
    // The view's current weight and italic (API 28+) or its style (older levels) are reapplied, so
    // only the family changes.
    view.typeface = when {
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ->
            Typeface.create(typeface, view.typeface.weight, view.typeface.isItalic)
        else ->
            TypefaceCompat.create(view.context, typeface, view.typeface.style)
    }
}

fun applyCaseToView(view: TextView, theme: TextCaseTheme) {
    // Every branch writes back a plain String, so any spans in the text are lost, even for
    // DEFAULT.
    val builtText = view.text.toString()
    view.text = when (theme) {
        TextCaseTheme.UPPER -> builtText.uppercase(Locale.ROOT)
        TextCaseTheme.LOWER -> builtText.lowercase(Locale.ROOT)
        TextCaseTheme.DEFAULT -> view.text.toString()
    }
}

/**
 * The helpers above in the call form their callers use: TextStyleUtils.applyFont(view, font).
 */
object TextStyleUtils {
    /**
     * The package-qualified call reaches the top-level function, not this member itself.
     */
    fun applyTextCase(textCase: TextCaseTheme, text: String): String = com.torsano.support.applyTextCase(textCase, text)

    fun applyFont(view: TextView, font: StorytellerFont?) = com.torsano.support.applyFont(view, font)

    fun applyCaseToView(view: TextView, theme: TextCaseTheme) = com.torsano.support.applyCaseToView(view, theme)
}
