/*
 * Shows a short timestamp in the story header when the theme enables it, and sets a spoken content
 * description by expanding hour or minute forms through plural resources.
 */
package com.torsano.pager

import androidx.appcompat.widget.AppCompatTextView
import com.torsano.R

internal class TimeLabelUpdater(
    private val time: String,
    private val fragment: StoryFragment
) {
    fun update() {
        if (fragment.theme.player.showTimestamp) {
            // Throws if binding is null, so update must run only while the fragment's view binding
            // exists.
            val binding = fragment.binding!!
            val hTextView: AppCompatTextView = binding.storytellerStoryFragmentHeaderTimestamp
            hTextView.text = time

            val hourRegex = Regex("""^(\d+)h$""")
            val minuteRegex = Regex("""^(\d+)m$""")
            var friendly = time // fallback if no match

            // Patterns are anchored: "3h" becomes the hours plural for 3 and "45m" the minutes
            // plural for 45, while "1h30m" or "2d" stay as the raw text.
            if (hourRegex.matches(time)) {
                hourRegex.find(time)?.destructured?.let { (h) ->
                    friendly = hTextView.resources.getQuantityString(R.plurals.hours, h.toInt(), h.toInt())
                }
            } else if (minuteRegex.matches(time)) {
                minuteRegex.find(time)?.destructured?.let { (m) ->
                    friendly = hTextView.resources.getQuantityString(R.plurals.minutes, m.toInt(), m.toInt())
                }
            }

            hTextView.contentDescription = friendly
        }
    }
}
