/*
 * Scroll container that sizes itself and its first child to the exact size the parent gives. It
 * takes a gesture away from its children once a downward finger movement is seen while
 * clipStateProvider says the clip can be refreshed. The gesture detector calls onDown, which
 * clears scrollUpDetected, and onScroll, which sets it. onInterceptTouchEvent reads that flag
 * together with the provider.
 */
package com.torsano.ui.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import androidx.core.view.GestureDetectorCompat
import androidx.core.view.children
import androidx.core.widget.NestedScrollView
import com.torsano.player.MeasureSpecUtils
import com.torsano.player.PullToRefreshHost

class ClipFragmentNestedScroll : NestedScrollView, GestureDetector.OnGestureListener {
  constructor(context: Context) : super(context)
  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
  constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
    context,
    attrs,
    defStyleAttr
  )

  private var scrollUpDetected = false
  private val gestureDetector =
    GestureDetectorCompat(context, this).apply { setIsLongpressEnabled(false) }

  internal var clipStateProvider: PullToRefreshHost? = null

  fun setClipStateProvider(provider: PullToRefreshHost?) {
    clipStateProvider = provider
  }

  public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    // Both specs must be EXACTLY; any other mode fails the check with IllegalStateException.
    check(MeasureSpecUtils.isExactlyMeasured(widthMeasureSpec))
    check(MeasureSpecUtils.isExactlyMeasured(heightMeasureSpec))

    setMeasuredDimension(
      MeasureSpec.getSize(widthMeasureSpec),
      MeasureSpec.getSize(heightMeasureSpec)
    )

    // Only the first child is measured, at the full size; children.first() throws if the view has
    // no child.
    children.first().measure(
      MeasureSpec.makeMeasureSpec(
        MeasureSpec.getSize(widthMeasureSpec),
        MeasureSpec.EXACTLY
      ),
      MeasureSpec.makeMeasureSpec(
        MeasureSpec.getSize(heightMeasureSpec),
        MeasureSpec.EXACTLY
      )
    )
  }

  // Takes over the gesture once a downward drag is seen while the clip can be refreshed
  public override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
    // A missing provider counts as not refreshable, so nothing is ever intercepted.
    val canBeRefreshed = clipStateProvider?.canBeRefreshed() ?: false
    // The detector runs before the flag is read, so this event's movement already counts.
    gestureDetector.onTouchEvent(ev)

    return when {
      scrollUpDetected && canBeRefreshed -> {
        // Cleared after intercepting, so the next gesture starts from false.
        scrollUpDetected = false
        true
      }

      else -> false
    }
  }

  override fun onDown(e: MotionEvent): Boolean {
    scrollUpDetected = false
    return true
  }

  override fun onShowPress(e: MotionEvent) {}

  override fun onSingleTapUp(e: MotionEvent): Boolean = false

  override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float) =
    false

  override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float) = run {
    // distanceY is the previous y minus the current y, so a negative value means the finger moved
    // down.
    if (distanceY < 0) scrollUpDetected = true
    true
  }

  override fun onLongPress(e: MotionEvent) {}
}
