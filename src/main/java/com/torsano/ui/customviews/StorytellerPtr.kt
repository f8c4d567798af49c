/*
 * Extends SwipeRefreshLayout with two observable streams. onInterceptTouchEvent detects horizontal
 * drags, keeps them away from the refresh gesture and publishes their events through motionEvent.
 * onLayout converts the spinner's position into a pull progress from 0 to 1, published through
 * dragState. Progress updates and a pending coroutine that resets progress to zero share a lock on
 * the flow.
 */
package com.torsano.ui.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.ImageView
import androidx.core.view.children
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.torsano.gesture.MotionEventWrapper
import java.util.UUID
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

internal class StorytellerPtr : SwipeRefreshLayout {
    /**
     * Mutable inside the module; outside readers get the read-only dragState.
     */
    internal val dragProgressFlow = MutableStateFlow(0f)
    val dragState = dragProgressFlow.asStateFlow()

    private var downX: Float = 0.0f
    private var downY: Float = 0.0f
    private var isDragging: Boolean = false

    private val touchSlop: Float
        get() = ViewConfiguration.get(context).scaledTouchSlop.toFloat()

    private val motionEventFlow = MutableStateFlow<MotionEventWrapper?>(null)
    val motionEvent = motionEventFlow.asStateFlow()

    constructor(context: Context) : super(context)

    constructor(
        context: Context,
        attrs: AttributeSet?
    ) : super(context, attrs)

    /**
     * A gesture becomes a drag once horizontal travel from ACTION_DOWN exceeds touch slop and
     * outweighs vertical travel, and it stays one until the next ACTION_DOWN. While dragging, each
     * event is published with a fresh random id and false is returned, so SwipeRefreshLayout never
     * takes over the gesture.
     */
    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        var doInterceptTouchEvent = false
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                downY = event.y
                isDragging = false
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = abs(event.x - downX)
                val dy = abs(event.y - downY)
                if (dx > dy && dx > touchSlop) {
                    isDragging = true
                }
            }
        }

        if (isDragging) {
            motionEventFlow.value =
                MotionEventWrapper(id = UUID.randomUUID().toString(), motionEvent = event)
        } else {
            doInterceptTouchEvent = super.onInterceptTouchEvent(event)
        }

        return doInterceptTouchEvent
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        val pushFactor = progressViewEndOffset
        val ptrImage = children.firstOrNull { it is ImageView }
        val bottomCoord = ptrImage?.let { (it.top + it.height) } ?: 0

        // Example: an end offset of 200 and a spinner bottom of 100 give progress 0.5; with no
        // ImageView child, progress is 0.
        val progress = (bottomCoord / pushFactor.toFloat()).coerceIn(0f, 1f)
        // Zero is posted from a background coroutine, while non-zero values are set at once and
        // cancel that pending job under the same lock; the isActive check stops a cancelled job
        // from overwriting a newer value.
        if (progress == 0f) {
            refreshJob?.cancel()
            refreshJob = scope.launch {
                synchronized(dragProgressFlow) {
                    if (isActive) dragProgressFlow.value = progress
                }
            }
        } else {
            synchronized(dragProgressFlow) {
                refreshJob?.cancel()
                dragProgressFlow.value = progress
            }
        }
    }

    private val scope = CoroutineScope(Dispatchers.Default)
    private var refreshJob: Job? = null

    /**
     * Drops a pending zero-progress update when the view leaves the window.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        refreshJob?.cancel()
    }
}
