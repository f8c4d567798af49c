/*
 * Frame layout that takes a touch gesture away from its children as soon as its gesture detector
 * reports downward finger movement. onScroll sets closeIntercepted, and onInterceptTouchEvent
 * returns it once and then clears it.
 */
package com.torsano.ui.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.widget.FrameLayout
import androidx.core.view.GestureDetectorCompat

class CloseInterceptingFrameLayout : FrameLayout, GestureDetector.OnGestureListener {
  constructor(context: Context) : super(context)
  constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet)
  constructor(
    context: Context,
    attributeSet: AttributeSet?,
    defRes: Int
  ) : super(context, attributeSet, defRes)

  constructor(
    context: Context,
    attributeSet: AttributeSet?,
    defRes: Int,
    defStyle: Int
  ) : super(context, attributeSet, defRes, defStyle)

  private var closeIntercepted: Boolean = false
  private val gestureDetector =
    GestureDetectorCompat(context, this).apply { setIsLongpressEnabled(false) }

  public override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
    gestureDetector.onTouchEvent(ev)
    // Reset after returning true, so the next check starts from false. Once interception happens,
    // the rest of the gesture goes to this layout's own onTouchEvent.
    return closeIntercepted.also { if (it) closeIntercepted = false }
  }

  override fun onDown(e: MotionEvent): Boolean = true
  override fun onShowPress(e: MotionEvent) {}
  override fun onSingleTapUp(e: MotionEvent): Boolean = false
  override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float) =
    false

  override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float) =
    true.also {
      // distanceY is the previous y minus the current y, so a negative value means the finger
      // moved down.
      if (distanceY < 0) closeIntercepted = true
    }

  override fun onLongPress(e: MotionEvent) {}
}
