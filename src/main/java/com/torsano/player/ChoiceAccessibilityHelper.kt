/*
 * Exposes each choice shown in a ChoiceTextView as its own accessibility node. The id of each node
 * is the choice's index in choices. A touch point is mapped through the text layout to a
 * ChoiceSpan and then to an index by display name. The bounds of a node come from the layout lines
 * that its span covers. A click on a node goes to the state behind the view's choice listener.
 */
package com.torsano.player

import android.graphics.Rect
import android.os.Bundle
import android.text.Spanned
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.customview.widget.ExploreByTouchHelper
import com.torsano.pager.StateHolderBinding
import com.torsano.pager.StringChoice
import com.torsano.ui.customviews.ChoiceTextView
import kotlin.collections.getOrNull

internal class ChoiceAccessibilityHelper(
    private val textView: ChoiceTextView,
    private val choices: List<PlaybackCallback>,
) : androidx.customview.widget.ExploreByTouchHelper(textView) {
    override fun getVirtualViewAt(x: Float, y: Float): Int {
        // Text without spans gives nothing to hit, so text that is not Spanned yields no virtual
        // view.
        val spanned = textView.text as? Spanned ?: return ExploreByTouchHelper.INVALID_ID
        // Touch coordinates are relative to the view, so the padding is subtracted to get layout
        // coordinates before the line and the character offset are looked up.
        val line = textView.layout.getLineForVertical(y.toInt() - textView.paddingTop)
        val offset = textView.layout.getOffsetForHorizontal(line, x - textView.paddingLeft)
        for (span in spanned.getSpans(0, spanned.length, ChoiceSpan::class.java)) {
            val start = spanned.getSpanStart(span)
            val end = spanned.getSpanEnd(span)
            // Both ends are inclusive, so the offset just past a name still hits that name: in "A,
            // B" a touch at offset 1 maps to A.
            if (start <= offset && offset <= end) {
                // A span is matched to a choice by display name, so when names repeat, the first
                // such choice wins.
                choices.forEachIndexed { cId, c -> if ((c as StringChoice).displayName == (span.choice as StringChoice).displayName) return cId }
                return -1
            }
        }
        return ExploreByTouchHelper.INVALID_ID
    }

    override fun onPerformActionForVirtualView(virtualViewId: Int, action: Int, arguments: Bundle?): Boolean {
        if (action != AccessibilityNodeInfoCompat.ACTION_CLICK) return false
        val choice = choices.getOrNull(virtualViewId) ?: return false
        choice as StringChoice
        if (choice.isEnabled) textView.choiceListener?.let {
            val binding = it as StateHolderBinding
            binding.state.onChoiceSelected(choice)
        }
        // Any id in range reports the click as handled, even when the choice is disabled or no
        // listener is set.
        return true
    }

    override fun onPopulateNodeForVirtualView(virtualViewId: Int, node: AccessibilityNodeInfoCompat) {
        val choice = choices.getOrNull(virtualViewId) ?: return
        val spanned = textView.text as? Spanned
        // If the text is not Spanned, these bounds stay all zeros.
        val rect = Rect()
        if (spanned != null) {
            val start: Int
            val end: Int
            val span = spanned.getSpans(0, spanned.length, ChoiceSpan::class.java).firstOrNull { it.choice == choice }
            spanned.getSpanStart(span).let { start = it; end = spanned.getSpanEnd(span) }
            val line = textView.layout.getLineForOffset(start)
            val endLine = textView.layout.getLineForOffset(end)

            val left = textView.layout.getPrimaryHorizontal(start).toInt() + textView.paddingLeft
            val top = textView.layout.getLineTop(line) + textView.paddingTop
            val right: Int
            val bottom: Int

            // A span on one line is bounded by its own ends; a span that wraps is widened to the
            // full view width and extended down to the bottom of its last line.
            if (line == endLine) {
                right = textView.layout.getPrimaryHorizontal(end).toInt() + textView.paddingLeft
                bottom = textView.layout.getLineBottom(line) + textView.paddingTop
            } else {
                right = textView.width + textView.paddingLeft
                bottom = textView.layout.getLineBottom(endLine) + textView.paddingTop + textView.paddingBottom
            }

            rect.set(left, top, right, bottom)
        }
        choice as StringChoice
        node.text = choice.displayName
        node.isEnabled = choice.isEnabled
        node.addAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK)
        node.setBoundsInParent(rect)
    }

    override fun getVisibleVirtualViews(virtualViewIds: MutableList<Int>) {
        // Every index is exposed, matching the ids returned by getVirtualViewAt.
        virtualViewIds.addAll(choices.indices)
    }
}
