/*
 * Binds one poll answer's views. bind requires four children: the answer text, the percent text,
 * the percentage guideline and the bar. It looks up the image separately, so the same class serves
 * both option layouts. The result is either built inside PollImageBinding's constructor or by
 * calling bind directly on an option's root.
 */
package com.torsano.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torsano.R;

/**
 * One poll answer (storyteller_poll_ui_image_option or storyteller_poll_ui_text_option): its text, its
 * percentage and the bar that ends at the percentage guideline. Only the image option has an image.
 */
public final class PollOptionBinding implements ViewBinding {
    public final ConstraintLayout root;

    public final AppCompatTextView storytellerPollAnswer;

    public final AppCompatTextView storytellerPollAnswerPercent;

    public final Guideline storytellerPollGuidelinePercent;

    /**
     * Kept as a plain View with no cast, so any view type can act as the bar.
     */
    public final View storytellerPollProgressBar;

    /**
     * Null for a text option, because that layout has no image view; check before loading an image
     * into it.
     */
    @Nullable
    public final AppCompatImageView storytellerPollOptionImage;

    public PollOptionBinding(ConstraintLayout root, AppCompatTextView storytellerPollAnswer,
            AppCompatTextView storytellerPollAnswerPercent, Guideline storytellerPollGuidelinePercent,
            View storytellerPollProgressBar, @Nullable AppCompatImageView storytellerPollOptionImage) {
        this.root = root;
        this.storytellerPollAnswer = storytellerPollAnswer;
        this.storytellerPollAnswerPercent = storytellerPollAnswerPercent;
        this.storytellerPollGuidelinePercent = storytellerPollGuidelinePercent;
        this.storytellerPollProgressBar = storytellerPollProgressBar;
        this.storytellerPollOptionImage = storytellerPollOptionImage;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static PollOptionBinding bind(@NonNull View rootView) {
        // Only these four ids are required, and their order fixes the casts in the return: text,
        // percent, guideline, bar.
        int[] ids = {R.id.storyteller_poll_answer, R.id.storyteller_poll_answer_percent, R.id.storyteller_poll_guideline_percent,
                R.id.storyteller_poll_progressBar};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ids[i])));
            }
        }
        // The option image is looked up after the loop and never checked, so its absence does not
        // throw. rootView is cast to ConstraintLayout, so a different root type throws
        // ClassCastException.
        return new PollOptionBinding((ConstraintLayout) rootView, (AppCompatTextView) views[0], (AppCompatTextView) views[1],
                (Guideline) views[2], views[3], ViewBindings.findChildViewById(rootView, R.id.storyteller_poll_option_image));
    }
}
