/*
 * Holds the quiz summary views as final fields. The class has no bind or inflate, so the caller
 * must look up the views and pass them to the constructor. getRoot returns the typed root.
 */
package com.torsano.binding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * A quiz's summary page (layout storyteller_quiz_ui_summary): the final score and the share button.
 */
public final class StorytellerQuizUiSummaryBinding implements ViewBinding {
    public final ConstraintLayout root;

    public final AppCompatTextView finalScore;

    public final AppCompatTextView share;

    /**
     * The card around the share text; share and shareContainer are separate views, and each is
     * passed in on its own.
     */
    public final CardView shareContainer;

    public StorytellerQuizUiSummaryBinding(ConstraintLayout root, AppCompatTextView finalScore, AppCompatTextView share,
            CardView shareContainer) {
        this.root = root;
        this.finalScore = finalScore;
        this.share = share;
        this.shareContainer = shareContainer;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
