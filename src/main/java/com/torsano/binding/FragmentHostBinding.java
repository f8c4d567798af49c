/*
 * Pairs a ConstraintLayout root with the FragmentContainerView inside it. It has no inflate
 * method, so callers build it from views they already found, and getRoot returns the root as a
 * plain View.
 */
package com.torsano.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

public final class FragmentHostBinding implements ViewBinding {
    public final FragmentContainerView fragmentContainer;
    public final ConstraintLayout root;
    public FragmentHostBinding(ConstraintLayout constraintLayout, FragmentContainerView fragmentContainerView) {
        super();
        this.root = constraintLayout;
        this.fragmentContainer = fragmentContainerView;
    }

    @NonNull
    public View getRoot() {
        return this.root;
    }
}
