/*
 * Binds the clip pager host layout, exposing its root ConstraintLayout and the frame that holds
 * the pager. inflate builds the layout with no parent and throws a NullPointerException naming the
 * container id if that frame is absent.
 */
package com.torsano.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torsano.R;

public final class ClipPagerHostBinding implements ViewBinding {
    public final FrameLayout container;
    public final ConstraintLayout root;
    public ClipPagerHostBinding(ConstraintLayout constraintLayout, FrameLayout frameLayout) {
        super();
        this.root = constraintLayout;
        this.container = frameLayout;
    }

    /**
     * Returns the same root as getRoot, typed as ConstraintLayout.
     */
    public ConstraintLayout getRootLayout() {
        return this.root;
    }

    @NonNull
    public View getRoot() {
        return this.root;
    }

    @NonNull
    public static ClipPagerHostBinding inflate(@NonNull LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.storyteller_clip_pager_host, null, false);
        int id = R.id.storyteller_storyPager_container;
        FrameLayout container = (FrameLayout) ViewBindings.findChildViewById(view, id);
        if (container != null) {
            // The root view is cast to ConstraintLayout, so a layout whose root has another type
            // throws ClassCastException here.
            return new ClipPagerHostBinding((ConstraintLayout) view, container);
        } else {
            String resourceName = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
    }
}
