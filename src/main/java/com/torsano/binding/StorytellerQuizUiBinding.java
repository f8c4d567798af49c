/*
 * Binds a quiz question's views. inflate adds the layout to its parent and passes the root to
 * bind. bind checks ten ids in order and throws on the first one missing. It then groups the views
 * into parallel arrays of four cards and four option views. Index i in both arrays belongs to
 * answer i + 1.
 */
package com.torsano.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torsano.R;

/**
 * A quiz question (layout storyteller_quiz_ui_text): four answer cards, each holding a
 * storyteller_quiz_ui_text_option, and the question counter.
 */
public final class StorytellerQuizUiBinding implements ViewBinding {
    public final ConstraintLayout root;

    /**
     * bind always fills this with four cards, in answer order. The public constructor accepts an
     * array of any length without checking it.
     */
    public final CardView[] cards;

    /**
     * The option inside each card: its text (storyteller_quiz_answer) and its correct and incorrect tags.
     */
    public final View[] options;

    public final AppCompatTextView questionCount;

    public final AppCompatTextView questionCountOf;

    /**
     * Stores the given arrays as they are, without copying, so later writes to the caller's arrays
     * show through these fields.
     */
    public StorytellerQuizUiBinding(ConstraintLayout root, CardView[] cards, View[] options, AppCompatTextView questionCount,
            AppCompatTextView questionCountOf) {
        this.root = root;
        this.cards = cards;
        this.options = options;
        this.questionCount = questionCount;
        this.questionCountOf = questionCountOf;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Inflates the question into parent and attaches it there.
     */
    @NonNull
    public static StorytellerQuizUiBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Unlike the other inflate methods here, this one takes no attach flag: parent is required
        // and always receives the view before bind runs.
        View root = inflater.inflate(R.layout.storyteller_quiz_ui_text, parent, false);
        parent.addView(root);
        return bind(root);
    }

    /**
     * Every view is required; a missing one throws with its resource name.
     */
    @NonNull
    public static StorytellerQuizUiBinding bind(@NonNull View rootView) {
        // Ten ids: cards at 0 to 3, option containers at 4 to 7, then the question count at 8 and
        // its "of" text at 9.
        int[] ids = {R.id.storyteller_quiz_answer_1, R.id.storyteller_quiz_answer_2, R.id.storyteller_quiz_answer_3,
                R.id.storyteller_quiz_answer_4, R.id.storyteller_quiz_answer_1_container, R.id.storyteller_quiz_answer_2_container,
                R.id.storyteller_quiz_answer_3_container, R.id.storyteller_quiz_answer_4_container,
                R.id.storyteller_quiz_footer_question_count, R.id.storyteller_quiz_footer_question_count_of};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ids[i])));
            }
        }
        // cards[i] and options[i] are answer i + 1's card and its option. For example, index 2
        // pairs storyteller_quiz_answer_3 with storyteller_quiz_answer_3_container.
        CardView[] cards = {(CardView) views[0], (CardView) views[1], (CardView) views[2], (CardView) views[3]};
        View[] options = {views[4], views[5], views[6], views[7]};
        // rootView is cast to ConstraintLayout, so a layout with another root type throws
        // ClassCastException after all ten ids were found.
        return new StorytellerQuizUiBinding((ConstraintLayout) rootView, cards, options, (AppCompatTextView) views[8],
                (AppCompatTextView) views[9]);
    }
}
