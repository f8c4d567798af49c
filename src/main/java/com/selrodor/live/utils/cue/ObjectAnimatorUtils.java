/*
 * Builds ObjectAnimators that move a view's "backgroundColor" through an ArgbEvaluator with linear
 * timing, and wraps each in a CycleAnimationRepeater that is both the animator's listener and the
 * AnimatorController callers use. A two-colour animation can repeat after a pause, alternating
 * forward and reverse; the strobe animation sweeps 100 weighted random colours each pass. The
 * repeater's running, direction and stop-colour state is shared by the animator callbacks, start,
 * stopAt and a main-looper Handler task; start must be called first, and stopAt ends the animation
 * only on a matching colour.
 */
package com.selrodor.live.utils.cue;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.vectordrawable.graphics.drawable.ArgbEvaluator;

import java.util.Random;

@SuppressWarnings("unused")
public class ObjectAnimatorUtils {

    public static class Animation {
        /**
         * A null start means the animation begins from the view's current colour.
         */
        public final Integer start;
        public final int end;
        public final long duration;
        public final long cycle;
        public final boolean repeat;

        public Animation(Integer start, int end, long duration) {
            this(start, end, duration, 0, false);
        }

        public Animation(Integer start, int end, long duration, long cycle, boolean repeat) {
            this.start = start;
            this.end = end;
            this.duration = duration;
            this.cycle = cycle;
            this.repeat = repeat;
        }

    }

    public static AnimatorController create(View view, Animation animation, int currColor) {
        int start = animation.start != null ? animation.start : currColor;
        return create(view, start, animation.end, animation.duration, animation.cycle, animation.repeat);
    }

    /**
     * Same as create but runs from end back to start.
     */
    public static AnimatorController createReversed(View view, Animation animation, int currColor) {
        int start = animation.start != null ? animation.start : currColor;
        return create(view, animation.end, start, animation.duration, animation.cycle, animation.repeat);
    }

    /**
     * cycle is both the length of one pass and the wait between passes.
     */
    public static AnimatorController create(View view, int[] colors, float[] weights, long cycle, boolean repeat) {
        Integer[] randomPoints = generateRandomColors(colors, weights);
        ObjectAnimator animator = ObjectAnimator.ofObject(view, "backgroundColor", new ArgbEvaluator(), randomPoints).setDuration(cycle);
        animator.setInterpolator(new LinearInterpolator());
        animator.setAutoCancel(true);
        CycleAnimationRepeater repeater = new CycleAnimationRepeater(animator, cycle, repeat);
        animator.addListener(repeater);
        return repeater;
    }

    /**
     * Checks weights from the last index down: with weights {0.5, 0.3, 0.2}, r above 0.8 gives
     * colors[2], above 0.5 gives colors[1], otherwise colors[0]. weights[0] is never read, and
     * colors needs at least as many entries as weights.
     */
    public static Integer[] generateRandomColors(int[] colors, float[] weights) {
        int length = 100;
        Integer[] randomPoints = new Integer[length];
        Random random = new Random(System.currentTimeMillis());

        for (int i = 0; i < length; i++) {
            float randomValue = random.nextFloat();
            float cumulativeWeight = 0.0f;
            int color = colors[0]; // Default color

            // Determine color based on weight
            for (int j = 0; j < weights.length - 1; j++) {
                int currentColorIndex = weights.length - j - 1;
                cumulativeWeight += weights[currentColorIndex];
                if (randomValue > 1.0f - cumulativeWeight) {
                    color = colors[currentColorIndex];
                    break;
                }
            }

            randomPoints[i] = color;
        }

        return randomPoints;
    }

    public static AnimatorController create(View view, int start, int end, long duration, long cycle, boolean repeat) {
        ObjectAnimator animator = ObjectAnimator.ofObject(view, "backgroundColor", new ArgbEvaluator(), start, end).setDuration(duration);

        animator.setInterpolator(new LinearInterpolator());
        animator.setAutoCancel(true);
        // The wait between passes is cycle minus duration, e.g. duration 300 and cycle 1000 give a
        // 700 ms pause.
        CycleAnimationRepeater repeater = new CycleAnimationRepeater(animator, cycle - duration, repeat);
        animator.addListener(repeater);
        return repeater;
    }

    public interface AnimatorController {
        interface OnAnimatorListener {
            void onAnimatorStopped(int currentColor);
        }

        void setAnimatorListener(OnAnimatorListener listener);

        boolean isRunning();

        void start(View view);

        void stopAt(int[] colors);
    }

    public static class CycleAnimationRepeater extends AnimatorListenerAdapter implements AnimatorController {
        public final long mCycle;
        public final Handler mCycleHandler = new Handler(Looper.getMainLooper());
        public final boolean mRepeat;
        public final ObjectAnimator mAnimator;
        /**
         * Alternates direction on each repeat: mDirection starts false, so the first repeat runs
         * reverse() back to the start colour, the next runs forward, and so on.
         */
        public final Runnable mCycleTask = new Runnable() {
            @Override
            public void run() {
                if (checkStop()) {
                    return;
                }
                if (mDirection) {
                    mAnimator.start();
                } else {
                    mAnimator.reverse();
                }
                mDirection = !mDirection;
            }
        };
        public int[] mStopColor;
        public boolean mIsRunning;
        public boolean mDirection = false;
        public AnimatorController.OnAnimatorListener mListener;
        private boolean mCanceled;

        public CycleAnimationRepeater(ObjectAnimator animator, long cycle, boolean repeat) {
            mAnimator = animator;
            mCycle = cycle;
            mRepeat = repeat;
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            // Animator sends onAnimationEnd after a cancel too, so this flag makes that end stop
            // without scheduling a repeat.
            mCanceled = true;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            animation.setStartDelay(0);
            if (mCanceled) {
                mCanceled = false;
                mIsRunning = false;
                return;
            }
            if (mRepeat) {
                mCycleHandler.postDelayed(mCycleTask, mCycle);
            } else {
                mIsRunning = false;
                if (mListener != null) {
                    // The animated value here is the colour the pass ended on.
                    int value = (int) mAnimator.getAnimatedValue();
                    mListener.onAnimatorStopped(value);
                }
            }
        }

        @Override
        public void setAnimatorListener(AnimatorController.OnAnimatorListener listener) {
            mListener = listener;
        }

        @Override
        public boolean isRunning() {
            return mIsRunning;
        }

        @Override
        public void start(View view) {
            CUELogger.INSTANCE.d(LightShowUtils.TAG, "start", null);
            mIsRunning = true;
            mStopColor = null;
            mAnimator.start();
            // Stores this controller as the view's tag, so it can be looked up from the view.
            view.setTag(this);
        }

        @Override
        public void stopAt(int[] colors) {
            mStopColor = colors;
            checkStop();
        }

        /**
         * Returns false while no stop colours are set; otherwise it stops only on an exact match
         * with the current animated colour and drops any pending repeat.
         */
        public final boolean checkStop() {
            if (mStopColor == null) {
                return false;
            }
            int color = (int) mAnimator.getAnimatedValue();
            for (int stop : mStopColor) {
                if (color == stop) {
                    mIsRunning = false;
                    if (mListener != null) {
                        mListener.onAnimatorStopped(color);
                    }
                    mCycleHandler.removeCallbacksAndMessages(null);

                    return true;
                }
            }
            return false;
        }
    }
}
