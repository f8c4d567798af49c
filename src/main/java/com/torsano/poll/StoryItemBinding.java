/*
 * Interface exposing the views of one story item layout: a ConstraintLayout root, title and
 * subtitle text, an image, a divider and a Guideline.
 */
package com.torsano.poll;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

public interface StoryItemBinding {
    AppCompatTextView getTitle();

    Guideline getGuideline();

    View getDivider();

    AppCompatImageView getImage();

    AppCompatTextView getSubtitle();

    ConstraintLayout getRoot();
}
