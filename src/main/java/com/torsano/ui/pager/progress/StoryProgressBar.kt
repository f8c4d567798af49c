/*
 * Draws a row of equal-width segments separated by a fixed spacing, one per page. Segments before
 * section are fully filled, the segment at section shows its track with a fill proportional to
 * progress, and later segments show only the track. Segment width is recomputed whenever pageCount
 * or the view size changes, and setting progress or section redraws the view.
 */
package com.torsano.ui.pager.progress

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.torsano.R
import kotlin.math.roundToInt

class StoryProgressBar @JvmOverloads internal constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    var pageCount = 0
        set(value) {
            field = value
            // This uses the current width, which is 0 before layout, so onSizeChanged recomputes
            // it once the real width is known. Example: width 300, spacing 6 and 3 pages give (300
            // − 2 × 6) / 3 = 96.
            segmentWidth =
                if (value <= 0) 0f else (width - segmentSpacing * (pageCount - 1f)) / pageCount
        }

    private var segmentWidth = 0f

    var progress = 0.0f
        set(progress) {
            if (progress < 0 || progress > 1) return

            // While paused, only a small step from the current value resumes updates
            if (paused) {
                // A decrease also passes, because its difference is negative. A forward jump of
                // 0.016 or more is dropped, and the bar stays paused.
                if (progress - field < JUMP_THRESHOLD) {
                    paused = false
                } else {
                    return
                }
            }
            field = progress
            invalidate()
        }

    var paused = false

    var section: Int = 0
        set(value) {
            field = value
            invalidate()
        }

    private val progressDrawable: Drawable = ContextCompat.getDrawable(
        context, R.drawable.storyteller_bg_story_page_progress
    )!!
    private val trackDrawable: Drawable = ContextCompat.getDrawable(
        context, R.drawable.storyteller_bg_story_page_progress_track
    )!!
    private val segmentSpacing: Int =
        resources.getDimensionPixelSize(R.dimen.storyteller_progressIndicator_spacing)

    override fun onDraw(canvas: Canvas) {
        for (i in 0 until section) {
            layoutSegment(progressDrawable, i, 1f)
            progressDrawable.draw(canvas)
        }

        // The track is drawn before the partial fill so that the fill sits on top of it.
        layoutSegment(trackDrawable, section, 1f)
        trackDrawable.draw(canvas)

        layoutSegment(progressDrawable, section, progress)
        progressDrawable.draw(canvas)

        for (i in section + 1 until pageCount) {
            layoutSegment(trackDrawable, i, 1f)
            trackDrawable.draw(canvas)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        segmentWidth = if (pageCount <= 0) 0f
        else (w - segmentSpacing * (pageCount - 1f)) / pageCount
    }

    private fun layoutSegment(drawable: Drawable, index: Int, progress: Float) {
        // Example with segment width 96 and spacing 6: at full progress, index 1 spans 102 to 198.
        val left = index * segmentWidth + index * segmentSpacing
        val right = left + progress.coerceAtMost(1f) * segmentWidth
        drawable.setBounds(left.roundToInt(), 0, right.roundToInt(), height)
    }

    private companion object {
        const val JUMP_THRESHOLD = 0.016f
    }
}
