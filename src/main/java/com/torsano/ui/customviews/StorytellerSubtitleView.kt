/*
 * Draws a rounded background behind each line of a text view, sized to that line's text rather
 * than to the whole view. The constructor reads the color and radius from styled attributes,
 * defaulting to a color resource and 20 pixels. draw paints one rounded rectangle per line, then
 * lets the text draw on top.
 */
package com.torsano.ui.customviews

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.torsano.R

class StorytellerSubtitleView : AppCompatTextView {

    private val backgroundColor: Int

    private val roundRadius: Float

    constructor(context: Context) : this(
        context,
        attrs = null
    )

    constructor(context: Context, attrs: AttributeSet?) : this(
        context,
        attrs = attrs,
        defStyleAttr = 0
    )

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // recycle in finally releases the array even if reading an attribute throws.
        val attributeArray = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.StorytellerSubtitleView,
            0,
            0
        )
        try {
            backgroundColor = attributeArray.getColor(
                R.styleable.StorytellerSubtitleView_subtitleBackgroundColor,
                ContextCompat.getColor(context, R.color.storyteller_subtitle_background)
            )
            roundRadius =
                attributeArray.getDimension(R.styleable.StorytellerSubtitleView_subtitleRoundRadius, 20f)
        } finally {
            attributeArray.recycle()
        }
    }

    override fun draw(canvas: Canvas) {
        // Before the text has a Layout there are no line bounds, so only the normal drawing
        // happens.
        val textLayout =
            layout ?: return super.draw(canvas)

        val lineCount = textLayout.lineCount
        val backgroundRect = Rect()
        val colorPaint = Paint()
        colorPaint.color = backgroundColor
        for (i in 0 until lineCount) {
            backgroundRect.top = textLayout.getLineTop(i)
            backgroundRect.left = textLayout.getLineLeft(i).toInt()
            // Each rectangle spans the line's text horizontally, widened by twice the right
            // padding.
            backgroundRect.right = textLayout.getLineRight(i).toInt() + paddingRight * 2

            val isFinalLine = i + 1 == lineCount
            // Extra line spacing is removed from every line but the last. Example: line bottom 60,
            // spacingAdd 8 and paddingBottom 4 give a box bottom of 60 on an inner line and 68 on
            // the final one.
            val lineBottomNormal =
                textLayout.getLineBottom(i) - (if (isFinalLine) 0 else textLayout.spacingAdd).toInt()
            backgroundRect.bottom =
                lineBottomNormal + paddingBottom * 2

            canvas.drawRoundRect(
                backgroundRect.left.toFloat(),
                backgroundRect.top.toFloat(),
                backgroundRect.right.toFloat(),
                backgroundRect.bottom.toFloat(),
                roundRadius,
                roundRadius,
                colorPaint
            )
        }

        // Called last so the text paints over the backgrounds.
        super.draw(canvas)
    }
}
