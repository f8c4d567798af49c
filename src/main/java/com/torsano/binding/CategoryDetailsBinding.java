/*
 * Keeps typed references to the views of the category details layout: the root, a divider, a
 * fragment container, a toolbar and the toolbar's icon and title. inflate builds the layout with
 * no parent, looks up each required child in a fixed order and passes the found views to the
 * constructor. getRoot and getRootLayout return the same root, once typed as View for ViewBinding
 * and once as ConstraintLayout.
 */
package com.torsano.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.torsano.R;

public final class CategoryDetailsBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final View divider;
    public final FragmentContainerView fragmentContainer;
    public final MaterialToolbar toolbar;
    public final ImageView toolbarIcon;
    public final TextView toolbarTitle;
    /**
     * Stores the given references as they are, with no null checks; inflate is the path that
     * proves each view exists before it calls this.
     */
    public CategoryDetailsBinding(ConstraintLayout constraintLayout, View view, FragmentContainerView fragmentContainerView, MaterialToolbar materialToolbar, ImageView imageView, TextView textView) {
        super();
        this.root = constraintLayout;
        this.divider = view;
        this.fragmentContainer = fragmentContainerView;
        this.toolbar = materialToolbar;
        this.toolbarIcon = imageView;
        this.toolbarTitle = textView;
    }

    /**
     * Returns the same object as getRoot, typed as ConstraintLayout so callers can use its layout
     * API without a cast.
     */
    public ConstraintLayout getRootLayout() {
        return this.root;
    }

    @NonNull
    public View getRoot() {
        return this.root;
    }

    @NonNull
    public static CategoryDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent with false leaves the root detached and gives it no layout params from a
        // parent; the caller must add getRoot to a hierarchy itself.
        View view = inflater.inflate(R.layout.storyteller_activity_category_details, null, false);
        // id always holds the id currently being looked up, so when a check fails the message
        // after the chain names that view, e.g. the toolbar id when the toolbar is absent.
        int id = R.id.bottomBorder;
        View divider = ViewBindings.findChildViewById(view, id);
        if (divider != null) {
            id = R.id.storyteller_fragment_container_view;
            FragmentContainerView fragmentContainer = (FragmentContainerView) ViewBindings.findChildViewById(view, id);
            if (fragmentContainer != null) {
                id = R.id.toolbar;
                MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(view, id);
                if (toolbar != null) {
                    id = R.id.toolbar_icon;
                    ImageView toolbarIcon = (ImageView) ViewBindings.findChildViewById(view, id);
                    if (toolbarIcon != null) {
                        id = R.id.toolbar_icon_container;
                        // The icon container must exist for inflate to succeed, but it is not kept
                        // in the binding.
                        FrameLayout toolbarIconContainer = (FrameLayout) ViewBindings.findChildViewById(view, id);
                        if (toolbarIconContainer != null) {
                            id = R.id.toolbar_title;
                            TextView toolbarTitle = (TextView) ViewBindings.findChildViewById(view, id);
                            if (toolbarTitle != null) {
                                return new CategoryDetailsBinding((ConstraintLayout) view, divider, fragmentContainer, toolbar, toolbarIcon, toolbarTitle);
                            }
                        }
                    }
                }
            }
        }

        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
