/*
 * Holds a ConstraintLayout root with its title and subtitle text views. It has no inflate method,
 * so whoever creates it must find the views and pass them in.
 */
package com.torsano.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ConstraintTextBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final AppCompatTextView subtitle;
    public final AppCompatTextView title;
    /**
     * The first text view becomes subtitle and the second title; both share a type, so a swapped
     * call still compiles.
     */
    public ConstraintTextBinding(ConstraintLayout constraintLayout, AppCompatTextView appCompatTextView, AppCompatTextView appCompatTextView2) {
        super();
        this.root = constraintLayout;
        this.subtitle = appCompatTextView;
        this.title = appCompatTextView2;
    }

    @NonNull
    public View getRoot() {
        return this.root;
    }
}
