/*
 * Joins the choices' display names into one spannable text, with each name covered by a ChoiceSpan
 * for its own choice.
 */
package com.torsano.player

import android.text.SpannableStringBuilder
import android.text.Spanned
import com.torsano.pager.StringChoice

internal object ChoiceTextBuilder {
    fun buildChoiceText(choices: List<PlaybackCallback>): SpannableStringBuilder {
        val textBuilder = SpannableStringBuilder()
        val iterator = choices.iterator()
        while (iterator.hasNext()) {
            val choice = iterator.next()
            // Exclusive-exclusive bounds keep the separator appended next from joining the span.
            textBuilder.append((choice as StringChoice).displayName, ChoiceSpan(choice), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            // No separator is added after the last name: [A, B, C] gives "A, B, C", and an empty
            // list gives empty text.
            if (iterator.hasNext()) textBuilder.append(", ")
        }
        return textBuilder
    }
}
