/*
 * Binds the pager screen layout, keeping the close button, a header Group, the ViewPager2 with its
 * container, a play card and a progress bar. The two-argument inflate inflates against the given
 * parent without attaching, then checks views one at a time in a fixed order and throws a
 * NullPointerException naming the first missing id. The three-argument form calls it and then adds
 * the root to parent only when asked.
 */
package com.torsano.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.torsano.R;

public final class PagerBinding implements ViewBinding {
    public final AppCompatImageButton closeButton;
    public final Group headerGroup;
    public final AppCompatImageView playCard;
    public final ViewPager2 pager;
    public final View pagerContainer;
    public final ProgressBar progressBar;
    public final ConstraintLayout root;
    /**
     * Parameter order differs from field order, with pager before pagerContainer and playCard, so
     * callers must pass views by position.
     */
    public PagerBinding(ConstraintLayout constraintLayout, AppCompatImageButton appCompatImageButton, Group group, ViewPager2 viewPager2, View view, AppCompatImageView appCompatImageView, ProgressBar progressBar) {
        super();
        this.root = constraintLayout;
        this.closeButton = appCompatImageButton;
        this.headerGroup = group;
        this.pager = viewPager2;
        this.pagerContainer = view;
        this.playCard = appCompatImageView;
        this.progressBar = progressBar;
    }

    @NonNull
    public View getRoot() {
        return this.root;
    }

    /**
     * As inflate(inflater, parent), attaching the root to parent when asked.
     */
    @NonNull
    public static PagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation always runs with attaching off, so the view is added to parent only here; a
        // true flag with a null parent throws NullPointerException at addView.
        PagerBinding binding = inflate(inflater, parent);
        if (attachToParent) {
            parent.addView(binding.root);
        }
        return binding;
    }

    @NonNull
    public static PagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        // Passing parent lets the root take layout params from it while false keeps the root
        // detached; with a null parent no such params are made.
        View view = inflater.inflate(R.layout.storyteller_activity_pager, parent, false);
        // id tracks the view checked at each step, so the message at the end names the lookup that
        // failed, e.g. the search button's id when that button is absent.
        int id = R.id.storyteller_clipFragment_closeBtn;
        // The headerGroup, header image, header title, search button and top inset views only have
        // to exist. None of them is stored.
        AppCompatImageButton closeButton = (AppCompatImageButton) ViewBindings.findChildViewById(view, id);
        if (closeButton != null) {
            id = R.id.storyteller_clipFragment_headerGroup;
            // The cast runs before the null check, so a view of another class under this id throws
            // ClassCastException rather than the missing-view message.
            if ((LinearLayout) ViewBindings.findChildViewById(view, id) != null) {
                id = R.id.storyteller_clipFragment_header_image;
                if ((AppCompatImageView) ViewBindings.findChildViewById(view, id) != null) {
                    id = R.id.storyteller_clipFragment_header_title;
                    if ((AppCompatTextView) ViewBindings.findChildViewById(view, id) != null) {
                        id = R.id.storyteller_clipFragment_searchBtn;
                        AppCompatImageButton searchButton = (AppCompatImageButton) ViewBindings.findChildViewById(view, id);
                        if (searchButton != null) {
                            id = R.id.storyteller_clip_top_inset;
                            if (ViewBindings.findChildViewById(view, id) != null) {
                                id = R.id.storyteller_clips_pager_header_group;
                                // This Group, not the LinearLayout checked earlier, is the view
                                // stored as headerGroup.
                                Group headerGroup = (Group) ViewBindings.findChildViewById(view, id);
                                if (headerGroup != null) {
                                    // Optional view: its absence is not an error
                                    ConstraintLayout cardViewContainer = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.storyteller_storyFragment_cardView_Container);
                                    id = R.id.storyteller_storyPager;
                                    // From here on each view is both required and stored in the
                                    // binding.
                                    ViewPager2 pager = (ViewPager2) ViewBindings.findChildViewById(view, id);
                                    if (pager != null) {
                                        id = R.id.storyteller_storyPager_container;
                                        View pagerContainer = ViewBindings.findChildViewById(view, id);
                                        if (pagerContainer != null) {
                                            id = R.id.storyteller_storyPager_playcard;
                                            AppCompatImageView playCard = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
                                            if (playCard != null) {
                                                id = R.id.storyteller_storyPager_progressBar;
                                                ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, id);
                                                if (progressBar != null) {
                                                    // A root that is not a ConstraintLayout throws
                                                    // ClassCastException here.
                                                    return new PagerBinding((ConstraintLayout) view, closeButton, headerGroup, pager, pagerContainer, playCard, progressBar);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached only after a lookup returned null; getResourceName turns the failing id into its
        // full resource name for the message thrown to the caller of inflate.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
