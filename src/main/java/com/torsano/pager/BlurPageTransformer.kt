/*
 * Fades, pins and blurs ViewPager2 pages according to their scroll position. transformPage picks a
 * branch by position and calls applyBlur for pages partly off centre. applyBlur uses a
 * RenderEffect blur on Android 12 (S) and later and hands off to ViewUtils.blurView on older
 * versions. Every call also tags the page as modified.
 */
package com.torsano.pager

import android.graphics.Bitmap
import android.graphics.RenderEffect
import android.graphics.Shader
import android.os.Build
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.torsano.support.ViewUtils

class BlurPageTransformer : ViewPager2.PageTransformer {

    private var blurBitmap: Bitmap? = null

    fun applyBlur(view: View, blurAmount: Float) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val effect = if (blurAmount < 0) {
                null // Negative amounts clear the effect
            } else {
                // The radius is 20 times the amount, clamped to 1..25: an amount of 0.5 gives 10,
                // 0.02 gives 1 and 2 gives 25.
                val blur = (20 * blurAmount).coerceIn(1f, 25f)
                // The cached bitmap is recreated whenever the page's width or height no longer
                // matches it.
                if (blurBitmap == null || blurBitmap?.width != view.width || blurBitmap?.height != view.height) {
                    blurBitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
                    Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
                }
                RenderEffect.createBlurEffect(blur, blur,
                    Shader.TileMode.CLAMP)
            }
            view.setRenderEffect(effect)
        } else {
            ViewUtils.blurView(view, blurAmount)
        }
    }

   override fun transformPage(page: View, position: Float) {
        when {
            // At position -0.5 the page gets alpha 0.5, a translationX of half its width that
            // cancels the pager's own slide, and a blur amount of 0.5.
            position < 0 && position >= -1 -> {
                // Fade out old item and move the center
                page.alpha = 1 + position
                page.translationX = page.width * -position

                // 0.0 to 1.0
                var blur = kotlin.math.abs(position)
                applyBlur(page, blur)
            }
            position == 0f -> {
                // Current page
                page.alpha = 1 - position
                page.translationX = page.width * -position
                ViewUtils.clearBackground(page)
            }
            // Here the blur amount is 1 - position, so at 0.25 it is 0.75 (radius 15) and at 1 it
            // is 0 (radius clamped to 1).
            position > 0 && position <= 1 -> {
                // Animate alpha and blur
                page.alpha = 1 - position
                page.translationX = page.width * -position

                // 1.0 to 0.0
                val blur = kotlin.math.abs(1 - position)
                applyBlur(page, blur)
            }
            else -> {
                // This page is off-screen.
                page.alpha = 0f
            }
        }
        page.tag = "modified"
    }
}
