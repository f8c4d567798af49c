/*
 * Base drawable that draws rows of bold text, each on a translucent black box, for debug overlays.
 * Subclasses set cursorY at the start of draw and call drawTextRow once per line. onBoundsChange
 * sizes the text and row offsets from the current bounds, so nothing sensible is drawn before
 * bounds are set.
 */
package com.torsano.debugconsole

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.Drawable

abstract class ConsoleTextDrawable: Drawable() {
    /**
     * Fractions of the bounds width and height; subclasses override them to move where text is
     * placed.
     */
    protected open val horizontalRatio = 0f
    protected open val verticalRatio = 0.15f
    /**
     * For example, bounds 1000 pixels high give a text size of 18.
     */
    private val textSizeRatio = 0.018f
    private val lineSpacingRatio = 0.9f

    private var textColor = Color.parseColor("#00FF41")

    private val textPaint: Paint = Paint().apply {
        color = textColor
        typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
    }

    private val backgroundPaint: Paint = Paint().apply {
        color = Color.BLACK
        alpha = 100
    }

    protected val highlightPaint: Paint = Paint().apply {
        color = Color.MAGENTA
        typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
    }

    /**
     * Only the text and highlight paints follow setAlpha and setColorFilter; the background keeps
     * alpha 100.
     */
    private val paints  = setOf(textPaint, highlightPaint)

    /**
     * The baseline of the next row; drawTextRow moves it down by one text size per call.
     */
    protected var cursorY = 0f
    /**
     * With the default ratio 0.15 and a height of 1000, this is 150, which subclasses use as the
     * first baseline.
     */
    protected var rowHeight = 0f
    protected var horizontalOffset = 0f
    private var textSize = 0f

    protected fun drawTextRow(canvas: Canvas, text: String) {

        // The background box is as wide as the measured text and one text size tall, ending at the
        // baseline.
        val horizontalEnd = horizontalOffset + textPaint.measureText(text)
        canvas.drawRect(horizontalOffset, cursorY - textSize, horizontalEnd, cursorY, backgroundPaint)
        canvas.drawText(text, horizontalOffset, cursorY, textPaint)
        cursorY += textSize
    }

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        val viewHeight = bounds.height()
        val viewWidth = bounds.width()
        rowHeight = verticalRatio * viewHeight
        horizontalOffset = horizontalRatio * viewWidth
        textSize = textSizeRatio * viewHeight

        paints.forEach {
            it.textSize = textSize
        }
    }

    /**
     * Changes only the main text paint; highlightPaint stays magenta.
     */
    protected fun setTextColor(color: Int) {
        textPaint.color = color
        textColor = color
    }

    override fun getOpacity(): Int {
        // Translucent because the background paint is semi-transparent.
        return PixelFormat.TRANSLUCENT
    }

    override fun setAlpha(alpha: Int) {
        paints.forEach {
            it.alpha = alpha

        }
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paints.forEach {
            it.colorFilter = colorFilter
        }
    }
}
