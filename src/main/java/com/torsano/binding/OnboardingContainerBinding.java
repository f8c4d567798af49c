/*
 * Holds the onboarding screen's views: two headings, four gesture rows and a start button. bind
 * looks up all fifteen child ids in order and throws on the first one missing. It then casts each
 * found view to its field type by array index and passes them to the constructor. Each gesture row
 * is a triple of icon, title and subtitle, and the ids, the constructor parameters and the casts
 * all follow that same pattern.
 */
package com.torsano.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torsano.R;

/**
 * The onboarding instructions (layout storyteller_inc_onboarding): titles, the four gesture rows and the start button.
 */
public final class OnboardingContainerBinding implements ViewBinding {
    /**
     * The view given to bind; it is not among the looked-up ids, so nothing checks its type.
     */
    public final View rootView;

    public final TextView storytellerOnboardingTitleView;

    public final TextView storytellerOnboardingSubTitleView;

    /**
     * The back gesture row starts here. Every gesture row repeats the icon, title, subtitle order,
     * as do the ids and casts in bind.
     */
    public final ImageView storytellerOnboardingBackGestureIconView;

    public final TextView storytellerOnboardingBackGestureTitleView;

    public final TextView storytellerOnboardingBackGestureSubTitleView;

    public final ImageView storytellerOnboardingForwardGestureIconView;

    public final TextView storytellerOnboardingForwardGestureTitleView;

    public final TextView storytellerOnboardingForwardGestureSubTitleView;

    public final ImageView storytellerOnboardingMoveGestureIconView;

    public final TextView storytellerOnboardingMoveGestureTitleView;

    public final TextView storytellerOnboardingMoveGestureSubTitleView;

    public final ImageView storytellerOnboardingPauseGestureIconView;

    public final TextView storytellerOnboardingPauseGestureTitleView;

    public final TextView storytellerOnboardingPauseGestureSubTitleView;

    public final Button storytellerOnboardingStartBtn;

    /**
     * Sixteen arguments: the root, two headings, four icon/title/subtitle triples and the start
     * button. Most are TextViews, so the compiler cannot catch a swapped title and subtitle.
     */
    public OnboardingContainerBinding(View rootView, TextView storytellerOnboardingTitleView, TextView storytellerOnboardingSubTitleView, ImageView storytellerOnboardingBackGestureIconView, TextView storytellerOnboardingBackGestureTitleView, TextView storytellerOnboardingBackGestureSubTitleView, ImageView storytellerOnboardingForwardGestureIconView, TextView storytellerOnboardingForwardGestureTitleView, TextView storytellerOnboardingForwardGestureSubTitleView, ImageView storytellerOnboardingMoveGestureIconView, TextView storytellerOnboardingMoveGestureTitleView, TextView storytellerOnboardingMoveGestureSubTitleView, ImageView storytellerOnboardingPauseGestureIconView, TextView storytellerOnboardingPauseGestureTitleView, TextView storytellerOnboardingPauseGestureSubTitleView, Button storytellerOnboardingStartBtn) {
        this.rootView = rootView;
        this.storytellerOnboardingTitleView = storytellerOnboardingTitleView;
        this.storytellerOnboardingSubTitleView = storytellerOnboardingSubTitleView;
        this.storytellerOnboardingBackGestureIconView = storytellerOnboardingBackGestureIconView;
        this.storytellerOnboardingBackGestureTitleView = storytellerOnboardingBackGestureTitleView;
        this.storytellerOnboardingBackGestureSubTitleView = storytellerOnboardingBackGestureSubTitleView;
        this.storytellerOnboardingForwardGestureIconView = storytellerOnboardingForwardGestureIconView;
        this.storytellerOnboardingForwardGestureTitleView = storytellerOnboardingForwardGestureTitleView;
        this.storytellerOnboardingForwardGestureSubTitleView = storytellerOnboardingForwardGestureSubTitleView;
        this.storytellerOnboardingMoveGestureIconView = storytellerOnboardingMoveGestureIconView;
        this.storytellerOnboardingMoveGestureTitleView = storytellerOnboardingMoveGestureTitleView;
        this.storytellerOnboardingMoveGestureSubTitleView = storytellerOnboardingMoveGestureSubTitleView;
        this.storytellerOnboardingPauseGestureIconView = storytellerOnboardingPauseGestureIconView;
        this.storytellerOnboardingPauseGestureTitleView = storytellerOnboardingPauseGestureTitleView;
        this.storytellerOnboardingPauseGestureSubTitleView = storytellerOnboardingPauseGestureSubTitleView;
        this.storytellerOnboardingStartBtn = storytellerOnboardingStartBtn;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * Every view is required; a missing one throws with its resource name.
     */
    @NonNull
    public static OnboardingContainerBinding bind(@NonNull View rootView) {
        // Fifteen ids. Indexes 0 and 1 are the headings, and triples begin at 2, 5, 8 and 11 with
        // the icon first. Index 14 is the start button. The subtitle ids spell SubTitle with a
        // capital S, unlike titleView, and must match the layout's ids exactly.
        int[] ids = {R.id.storyteller_onboarding_titleView, R.id.storyteller_onboarding_subTitleView, R.id.storyteller_onboarding_backGesture_iconView, R.id.storyteller_onboarding_backGesture_titleView, R.id.storyteller_onboarding_backGesture_SubTitleView, R.id.storyteller_onboarding_forwardGesture_iconView, R.id.storyteller_onboarding_forwardGesture_titleView, R.id.storyteller_onboarding_forwardGesture_SubTitleView, R.id.storyteller_onboarding_moveGesture_iconView, R.id.storyteller_onboarding_moveGesture_titleView, R.id.storyteller_onboarding_moveGesture_SubTitleView, R.id.storyteller_onboarding_pauseGesture_iconView, R.id.storyteller_onboarding_pauseGesture_titleView, R.id.storyteller_onboarding_pauseGesture_SubTitleView, R.id.storyteller_onboarding_startBtn};
        View[] views = new View[ids.length];
        // The loop stops at the first missing id, so one failed run reports only one missing view
        // even if several are absent.
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            if (views[i] == null) {
                // Thrown as NullPointerException with the full resource name, for example the
                // start button's id name, so the message points at the layout entry to check.
                throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ids[i])));
            }
        }
        // The casts mirror the triple pattern. For example, views[5] is cast to ImageView because
        // index 5 is the forward gesture icon. A view that exists but has the wrong widget type
        // throws ClassCastException here, not the missing-view exception above.
        return new OnboardingContainerBinding(rootView, (TextView) views[0], (TextView) views[1], (ImageView) views[2], (TextView) views[3], (TextView) views[4], (ImageView) views[5], (TextView) views[6], (TextView) views[7], (ImageView) views[8], (TextView) views[9], (TextView) views[10], (ImageView) views[11], (TextView) views[12], (TextView) views[13], (Button) views[14]);
    }
}
