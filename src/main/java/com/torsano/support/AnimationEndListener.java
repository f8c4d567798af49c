/*
 * Adapts an Android Animation listener to a single Kotlin callback. The stored Function0 runs when
 * an animation ends, while start and repeat events are ignored.
 */
package com.torsano.support;

import android.view.animation.Animation;

import kotlin.jvm.functions.Function0;

public final class AnimationEndListener implements Animation.AnimationListener {
   public final Function0 onEnd;

   public AnimationEndListener(Function0 onEnd) {
      this.onEnd = onEnd;
   }

   @Override
   public final void onAnimationEnd(Animation animation) {
      // Runs once per end event; the Animation argument is not passed on to the callback.
      this.onEnd.invoke();
   }

   @Override
   public final void onAnimationRepeat(Animation animation) {
   }

   @Override
   public final void onAnimationStart(Animation animation) {
   }
}
