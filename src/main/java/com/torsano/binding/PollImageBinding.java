/*
 * Binds the three poll layouts, which share the same ids. inflate builds the image variant and
 * passes its root to bind. bind checks seventeen ids in order and throws on the first one missing.
 * The private constructor then casts each view by index and binds every answer container again as
 * a PollOptionBinding. A poll is therefore usable only when both its own views and each option's
 * inner views are present.
 */
package com.torsano.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torsano.R;

/**
 * The poll layouts (storyteller_poll_ui_image, and with the same ids _short and _text): four answer cards with their answers and spacers, the
 * selection overlay and the footer texts.
 */
public final class PollImageBinding implements ViewBinding {
    public final ConstraintLayout root;

    public final CardView card1;

    public final CardView card2;

    public final CardView card3;

    public final CardView card4;

    public final PollOptionBinding cardHolder1;

    public final PollOptionBinding cardHolder2;

    public final PollOptionBinding cardHolder3;

    public final PollOptionBinding cardHolder4;

    public final View storytellerPollSpace1;

    public final View storytellerPollSpace2;

    public final View storytellerPollSpace3;

    public final View storytellerPollSpace4;

    public final CardView storytellerPollAnswerSelector;

    public final AppCompatImageView storytellerPollAnswerSelectorBackground;

    public final AppCompatTextView storytellerPollItemFooterSeeResults;

    public final AppCompatTextView storytellerPollItemFooterThanks;

    public final AppCompatTextView storytellerPollItemFooterVoteCount;

    /**
     * Private, so the array always comes from bind: seventeen non-null views whose order matches
     * the index casts below.
     */
    private PollImageBinding(ConstraintLayout root, View[] views) {
        this.root = root;
        this.card1 = (CardView) views[0];
        this.card2 = (CardView) views[1];
        this.card3 = (CardView) views[2];
        this.card4 = (CardView) views[3];
        // Each container is bound a second time as a PollOptionBinding, whose bind requires the
        // answer text, the percent, the guideline and the bar inside it. A missing one throws
        // here, during construction, after the outer ids have already passed.
        this.cardHolder1 = PollOptionBinding.bind(views[4]);
        this.cardHolder2 = PollOptionBinding.bind(views[5]);
        this.cardHolder3 = PollOptionBinding.bind(views[6]);
        this.cardHolder4 = PollOptionBinding.bind(views[7]);
        // The spacers are kept as plain Views with no cast, so any view type can fill those slots.
        this.storytellerPollSpace1 = views[8];
        this.storytellerPollSpace2 = views[9];
        this.storytellerPollSpace3 = views[10];
        this.storytellerPollSpace4 = views[11];
        this.storytellerPollAnswerSelector = (CardView) views[12];
        this.storytellerPollAnswerSelectorBackground = (AppCompatImageView) views[13];
        this.storytellerPollItemFooterSeeResults = (AppCompatTextView) views[14];
        this.storytellerPollItemFooterThanks = (AppCompatTextView) views[15];
        this.storytellerPollItemFooterVoteCount = (AppCompatTextView) views[16];
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static PollImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates the image variant. For the short or text variant, inflate it yourself
        // and call bind on its root.
        View root = inflater.inflate(R.layout.storyteller_poll_ui_image, parent, false);
        if (attachToParent) {
            // Reached only when attachToParent is true, which needs a non-null parent for addView.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Every view is required; a missing one throws with its resource name.
     */
    @NonNull
    public static PollImageBinding bind(@NonNull View rootView) {
        // Seventeen ids in groups of four: cards at 0 to 3, option containers at 4 to 7 and
        // spacers at 8 to 11. After them come the selector at 12, its background at 13 and the
        // three footer texts at 14 to 16.
        int[] ids = {R.id.storyteller_poll_answer_1, R.id.storyteller_poll_answer_2, R.id.storyteller_poll_answer_3,
                R.id.storyteller_poll_answer_4, R.id.storyteller_poll_answer_1_container, R.id.storyteller_poll_answer_2_container,
                R.id.storyteller_poll_answer_3_container, R.id.storyteller_poll_answer_4_container, R.id.storyteller_poll_space_1,
                R.id.storyteller_poll_space_2, R.id.storyteller_poll_space_3, R.id.storyteller_poll_space_4,
                R.id.storyteller_poll_answer_selector, R.id.storyteller_poll_answer_selector_background,
                R.id.storyteller_pollItem_footer_seeResults, R.id.storyteller_pollItem_footer_thanks,
                R.id.storyteller_pollItem_footer_vote_count};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ids[i])));
            }
        }
        // rootView is cast to ConstraintLayout, so a layout with another root type throws
        // ClassCastException here, even after every id was found.
        return new PollImageBinding((ConstraintLayout) rootView, views);
    }
}
