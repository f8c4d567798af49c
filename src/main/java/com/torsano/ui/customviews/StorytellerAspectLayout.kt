/*
 * Sizes its children to a fixed aspect ratio inside whatever space the parent offers, then offsets
 * them so oversized content can be centred. onMeasure picks fit-by-width or fit-by-height from
 * scaleMode and the available ratio. It then optionally rescales tagged nested TextViews, measures
 * children to the target size and stores shiftX and shiftY. onLayout runs after measurement and
 * applies those shifts to every child not marked fixedLocation. requestLayout is swallowed while
 * text sizes change, so the measure pass does not schedule another layout.
 */
package com.torsano.ui.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.children
import com.torsano.R
import com.torsano.player.AspectLayoutParams
import com.torsano.player.MeasureSpecUtils
import com.torsano.player.TextSizeUpdater

class StorytellerAspectLayout : FrameLayout {

    /**
     * Set only around the text size update in onMeasure; requests from nested views travel up the
     * parent chain into the requestLayout override below and end there.
     */
    private var suppressLayoutRequests = false
    /**
     * Changing scaleMode or aspectRatio re-runs measurement; an aspectRatio of zero or below turns
     * the ratio logic off.
     */
    var scaleMode = MODE_FIT_WIDTH
        set(value) {
            field = value
            requestLayout()
        }

    var aspectRatio = -1f
        set(value) {
            field = value
            requestLayout()
        }

    /**
     * Defaults to SHIFT_ONLY_BACKGROUND when built in code, but to SHIFT_NEVER when inflated from
     * XML without the attribute.
     */
    var shiftCondition = 1

    private var shiftX = 0
    private var shiftY = 0

    var scaleNestedTextViews = true

    constructor(context: Context) : this(context, null)

    constructor(
        context: Context,
        attrs: AttributeSet?
    ) : super(context, attrs) {
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.StorytellerAspectLayout)
            aspectRatio = typedArray.getFloat(R.styleable.StorytellerAspectLayout_ratio, -1f)
            scaleMode = typedArray.getInt(R.styleable.StorytellerAspectLayout_scaleMode, 0)
            shiftCondition = typedArray.getInt(R.styleable.StorytellerAspectLayout_shiftCondition, 0)
        }
    }

    /**
     * Both factories return AspectLayoutParams, which onLayout casts every child's params to.
     */
    override fun generateLayoutParams(
        attrs: AttributeSet?
    ): FrameLayout.LayoutParams = AspectLayoutParams(context, attrs)

    override fun generateDefaultLayoutParams(): FrameLayout.LayoutParams = AspectLayoutParams()

    override fun requestLayout() {
        if (!suppressLayoutRequests) {
            super.requestLayout()
        }
    }

    override fun onLayout(
        changed: Boolean,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int
    ) {
        super.onLayout(
            changed,
            left,
            top,
            right,
            bottom
        )
        // FrameLayout has already placed the children; subtracting the shifts from onMeasure moves
        // them left and up for positive shifts, and right and down for negative ones.
        for (child in children) {
            val aspectLayoutParams = child.layoutParams as AspectLayoutParams
            if (!aspectLayoutParams.fixedLocation) {
                child.layout(
                    child.left - shiftX,
                    child.top - shiftY,
                    child.right - shiftX,
                    child.bottom - shiftY
                )
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // super runs first, so a measured size is already set when an early return below leaves it
        // in place; those returns also keep shiftX and shiftY from the last full pass.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // constrainedWidth is true when the spec is neither accepted by isExactlyMeasured nor
        // AT_MOST; the width bound then becomes Int.MAX_VALUE / 2.
        val constrainedWidth = !MeasureSpecUtils.isExactlyMeasured(widthMeasureSpec) &&
                MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.AT_MOST

        val width = if (constrainedWidth) {
            Int.MAX_VALUE / 2
        } else MeasureSpec.getSize(widthMeasureSpec)

        val constrainedHeight = !MeasureSpecUtils.isExactlyMeasured(heightMeasureSpec) &&
                MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.AT_MOST

        val height = if (constrainedHeight) {
            Int.MAX_VALUE / 2
        } else MeasureSpec.getSize(heightMeasureSpec)

        val exactWidth = MeasureSpecUtils.isExactlyMeasured(widthMeasureSpec)
        val exactHeight = MeasureSpecUtils.isExactlyMeasured(heightMeasureSpec)

        if (width == 0 || height == 0) {
            return
        }

        // Returns when there is no positive ratio or no child.
        if (aspectRatio <= 0 || childCount <= 0) {
            // Early return if no child or ratio
            return
        }

        // Example: width 1000 and height 2000 give parentRatio 0.5; with aspectRatio 0.75,
        // MODE_FIT_INSIDE picks fit-by-width and MODE_FIT_OUTSIDE picks fit-by-height.
        val parentRatio = width / height.toFloat()

        val newMode = when (scaleMode) {
            MODE_FIT_INSIDE -> {
                if (parentRatio < aspectRatio) {
                    MODE_FIT_WIDTH
                } else {
                    MODE_FIT_HEIGHT
                }
            }
            MODE_FIT_OUTSIDE -> {
                if (parentRatio < aspectRatio) {
                    MODE_FIT_HEIGHT
                } else {
                    MODE_FIT_WIDTH
                }
            }
            else -> scaleMode
        }

        // In the example, fit-by-width gives 1000 by 1333, since 1000 / 0.75 truncates to 1333,
        // and fit-by-height gives 1500 by 2000. A scaleMode outside the four constants throws
        // IllegalStateException.
        val measureWidth: Int
        val measureHeight: Int
        when (newMode) {
            MODE_FIT_WIDTH -> {
                measureWidth = width
                measureHeight = (width / aspectRatio).toInt()
            }
            MODE_FIT_HEIGHT -> {
                measureWidth = (height * aspectRatio).toInt()
                measureHeight = height
            }
            else -> {
                error("Illegal value of scaleMode: $scaleMode")
            }
        }

        // TextSizeUpdater receives each tagged TextView with its tag value and the target height;
        // it is invoked while suppressLayoutRequests is set, so text changes do not post a new
        // layout.
        if (scaleNestedTextViews) {
            // Update text size
            val textViewsMap = LinkedHashMap<TextView, Float>()
            collectTextViews(this, textViewsMap)
            val textSizeUpdater = TextSizeUpdater(textViewsMap, measureHeight)
            suppressLayoutRequests = true
            textSizeUpdater()
            suppressLayoutRequests = false
        }

        // Non-gone children are measured against EXACTLY specs of the target size, so match_parent
        // children take all of it, less padding, even when it exceeds this view.
        measureChildren(
            MeasureSpec.makeMeasureSpec(
                measureWidth,
                MeasureSpec.EXACTLY
            ),
            MeasureSpec.makeMeasureSpec(
                measureHeight,
                MeasureSpec.EXACTLY
            )
        )

        // Shifts are half the overflow. In the example, fit-by-height gives deltaWidth 500, so
        // shiftX 250 centres the 1500-wide content. Fit-by-width gives deltaHeight -667 and shiftY
        // -333: SHIFT_ONLY_BACKGROUND clamps that to 0, leaving content at the top, while
        // SHIFT_ALWAYS moves children down 333. Other values leave the shifts unchanged.
        val deltaHeight = measureHeight - height
        val deltaWidth = measureWidth - width
        when (shiftCondition) {
            SHIFT_NEVER -> {
                shiftX = 0
                shiftY = 0
            }
            SHIFT_ONLY_BACKGROUND -> {
                shiftX = (deltaWidth / 2).coerceAtLeast(0)
                shiftY = (deltaHeight / 2).coerceAtLeast(0)
            }
            SHIFT_ALWAYS -> {
                shiftX = deltaWidth / 2
                shiftY = deltaHeight / 2
            }
        }

        // Non-exact dimensions are clipped to the available size, so the 1500-wide target under
        // AT_MOST 1000 reports 1000; exact dimensions report the spec size.
        setMeasuredDimension(
            if (!exactWidth) {
                measureWidth.coerceAtMost(width)
            } else width,
            if (!exactHeight) {
                measureHeight.coerceAtMost(height)
            } else height
        )
    }

    companion object {
        /**
         * These values are the integers that the constructor reads from the scaleMode and
         * shiftCondition XML attributes.
         */
        const val MODE_FIT_WIDTH = 0
        const val MODE_FIT_HEIGHT = 1
        const val MODE_FIT_OUTSIDE = 2
        const val MODE_FIT_INSIDE = 3

        const val SHIFT_NEVER = 0
        const val SHIFT_ONLY_BACKGROUND = 1
        const val SHIFT_ALWAYS = 2

        /**
         * Walks the hierarchy depth first, adding each TextView that has a percent font size tag
         * in traversal order; TextViews without that tag are skipped.
         */
        private fun collectTextViews(
            view: ViewGroup,
            map: LinkedHashMap<TextView, Float>
        ) {
            val textViews = view.children
            for (child in textViews) {
                if (child is TextView) {
                    val fontSizeTag = child.getTag(R.id.storyteller_tag_font_percent_size)
                    val fontSize = when (fontSizeTag) {
                        // Converting once, as it is stored as String from the XML
                        is String -> fontSizeTag.toFloat().apply {
                            child.setTag(R.id.storyteller_tag_font_percent_size, this)
                        }
                        is Float -> fontSizeTag
                        else -> null
                    }
                    if (fontSize != null) {
                        map[child] = fontSize
                    }
                } else if (child is ViewGroup) {
                    collectTextViews(child, map)
                }
            }
        }
    }
}
