/*
 * Watches onboarding state changes and finishes the activity, choosing the transition animations
 * by the type of the state.
 */
package com.torsano.onboarding;

import androidx.lifecycle.Observer;

import com.torsano.R;
import com.torsano.ui.onboarding.OnboardingActivity;

public final class OnboardingObserver implements Observer {

    public final OnboardingActivity activity;

    public OnboardingObserver(final OnboardingActivity activity) {
        this.activity = activity;
    }

    /**
     * The cast requires every emitted value to be a BaseState; any other value throws
     * ClassCastException. States other than StartPagerRoute and Idle are ignored.
     */
    @Override
    public final void onChanged(final Object src) {
        final BaseState state = (BaseState) src;
        if (state instanceof StartPagerRoute) {
            activity.finish();
            // Passes -1 for both animation arguments, while the Idle branch below supplies an
            // animation resource for the exit.
            activity.overridePendingTransition(-1, -1);
        } else if (state instanceof Idle) {
            activity.finish();
            activity.overridePendingTransition(-1, R.anim.storyteller_slide_down);
        }
    }
}
