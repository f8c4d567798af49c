/*
 * Shows playback choices as text made of clickable spans and sends taps on enabled choices to the
 * player state. Setting choices rebuilds the text and installs a new accessibility helper for
 * hover, key and focus events. Until choices are first set, those events go to default view
 * handling. Changes in ellipsis state are reported through ellipsisListener after layout.
 */
package com.torsano.ui.customviews

import android.content.Context
import android.graphics.Rect
import android.text.Spanned
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.ViewCompat
import com.torsano.pager.StateHolderBinding
import com.torsano.pager.StringChoice
import com.torsano.player.ChoiceAccessibilityHelper
import com.torsano.player.ChoiceSpan
import com.torsano.player.ChoiceTextBuilder
import com.torsano.player.PlaybackCallback
import com.torsano.player.PlayerEventSink

/**
 * TextView rendering a list of choices as clickable spans.
 */
public class ChoiceTextView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

  init {
    linksClickable = true
    isClickable = true
  }

  public var ellipsisListener: ((Boolean) -> Unit)? = null

  private val choiceSpanHelper = ChoiceTextBuilder
  private lateinit var accessHelper: ChoiceAccessibilityHelper

  var choiceListener: PlayerEventSink? = null

  public var choices: List<PlaybackCallback> = emptyList()
    set(value) {
      field = value
      text = choiceSpanHelper.buildChoiceText(value)

      // A new helper on each assignment keeps the accessibility nodes in step with the current
      // choices.
      accessHelper = ChoiceAccessibilityHelper(this, choices)

      ViewCompat.setAccessibilityDelegate(this, accessHelper)
    }

  override fun onTouchEvent(event: MotionEvent): Boolean {
    var result = false
    when (event.action) {
      // Claiming ACTION_DOWN keeps the gesture, so the matching ACTION_UP arrives here.
      MotionEvent.ACTION_DOWN -> result = true

      MotionEvent.ACTION_UP -> {
        result = true
        val buffer = text as? Spanned ?: return true

        // Removing padding moves the touch point into the text layout's coordinates.
        val x = event.x.toInt() - paddingStart
        val y = event.y.toInt() - paddingTop

        val line = layout.getLineForVertical(y)

        val offset = layout.getOffsetForHorizontal(line, x.toFloat())

        // Offsets at or past the ellipsis are hidden text. getEllipsisStart is 0 for a line with
        // no ellipsis, so the whole buffer counts. Example: a line starting at 40 with its
        // ellipsis at 25 accepts only offsets below 65.
        val endOfLastLine = layout.getEllipsisStart(line).let {
          if (it == 0)
            buffer.length
          else
            it + layout.getLineStart(line)
        }

        if (offset < endOfLastLine) {
          // The listener is cast to StateHolderBinding, which throws for any other type. A null
          // listener or state skips the call.
          buffer.getSpans(offset, offset, ChoiceSpan::class.java)?.forEach { span ->
            val choice = span.choice as StringChoice
            if (choice.isEnabled) {
              (choiceListener as StateHolderBinding?)?.state?.onChoiceSelected(choice)
            }
          }
        }
      }

      else -> {}
    }

    return result
  }

  public override fun dispatchHoverEvent(event: MotionEvent): Boolean =
    (::accessHelper.isInitialized && accessHelper.dispatchHoverEvent(event)) || super.dispatchHoverEvent(event)

  override fun dispatchKeyEvent(event: KeyEvent): Boolean =
    (::accessHelper.isInitialized && accessHelper.dispatchKeyEvent(event)) || super.dispatchKeyEvent(event)

  override fun onFocusChanged(gainFocus: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
    super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)
    if (::accessHelper.isInitialized) accessHelper.onFocusChanged(gainFocus, direction, previouslyFocusedRect)
  }

  private var ellipsized: Boolean? = null
  public override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
    super.onLayout(changed, left, top, right, bottom)
    // ellipsized starts as null, so the first layout always reports; after that only changes are
    // reported.
    if (ellipsized != hasEllipsis()) {
      ellipsized = hasEllipsis()
      ellipsisListener?.invoke(hasEllipsis())
    }
  }

  private fun hasEllipsis(): Boolean {
    val layout = layout ?: return false

    for (i in 0 until layout.lineCount) {
      if (layout.getEllipsisCount(i) > 0) return true
    }

    return false
  }

  fun setExpanded(value: Boolean) {
    // Collapsed means two lines. isExpanded treats Int.MAX_VALUE as the expanded marker.
    maxLines = if (value) Int.MAX_VALUE else 2
  }

  val isExpanded: Boolean
    get() = maxLines == Int.MAX_VALUE
}
