/*
 * Adapts a callback to Animator.AnimatorListener by running it from onAnimationEnd only; a
 * cancelled Animator still reports end, so cancellation triggers it too.
 */
package com.torsano.pager

import android.animation.Animator

class AnimationEndListener(
    private val callback: () -> Unit
) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
        callback()
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }
}
