/*
 * Syncs the subtitle's "more/less" toggle with the subtitle's expanded state. It sets the toggle's
 * label, the header's line limit and the toggle's visibility. When the toggle is hidden, it
 * shrinks the category container to fit the subtitle.
 */
package com.torsano.pager

import android.view.View
import androidx.core.view.updateLayoutParams
import com.torsano.R

class ExpandCollapseToggle(private val fragment: ChoiceScreen) : (Boolean) -> Unit {

  override fun invoke(expandedState: Boolean) {
    val binding = fragment._binding!!
    val subtitle = binding.destinationText
    val isExpanded = subtitle.isExpanded
    binding.categoriesMoreLess.setText(
      if (isExpanded) R.string.storyteller_less else R.string.storyteller_more
    )
    // Collapsed headers are capped at two lines; expanded ones are unbounded.
    binding.clipHeaderSubtitle.maxLines = if (isExpanded) Int.MAX_VALUE else 2
    // For example, with subtitle not expanded and expandedState false, the toggle hides; if either
    // is true, it stays visible.
    val shouldHideToggle = !subtitle.isExpanded && !expandedState
    binding.categoriesMoreLess.visibility = if (shouldHideToggle) View.GONE else View.VISIBLE
    if (shouldHideToggle) {
      binding.categoryContainer.updateLayoutParams {
        // Uses the subtitle's last measured height, so this is only meaningful after a layout
        // pass.
        height = subtitle.measuredHeight
      }
    }
  }

}
