/*
 * Interface exposing the views of a story detail layout, together with its Context, an AnimatorSet
 * and three lists.
 */
package com.torsano.poll;

import android.animation.AnimatorSet;
import android.content.Context;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.List;

public interface StoryDetailBinding {
    AppCompatTextView getTitle();

    ConstraintLayout getContainer();

    Context getContext();

    /**
     * Raw List: this interface does not fix the element type, so callers must cast elements
     * themselves, as with getSteps and getItems.
     */
    List getCards();

    List getSteps();

    AppCompatImageView getImage();

    AppCompatTextView getSubtitle();

    List getItems();

    AppCompatTextView getCaption();

    CardView getCard();

    AnimatorSet getAnimator();
}
