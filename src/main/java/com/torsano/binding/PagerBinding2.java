/*
 * Binds the clip pager's views. inflate builds the layout and hands the root to bind, which checks
 * all eight ids in order and throws on the first one missing. The private constructor then casts
 * each found view by its array index. Callers reach the pager, its header controls and the loading
 * views through the final fields.
 */
package com.torsano.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.torsano.R;

/**
 * The clip pager's views (layout storyteller_activity_pager, also bound over the embedded pager's
 * layout): the pager and its container, the play card, the loading bar and the header controls.
 */
public final class PagerBinding2 implements ViewBinding {
    public final View root;

    public final AppCompatImageButton storytellerClipFragmentCloseBtn;

    public final AppCompatImageButton storytellerClipFragmentSearchBtn;

    public final AppCompatTextView storytellerClipFragmentHeaderTitle;

    public final AppCompatImageView storytellerClipFragmentHeaderImage;

    public final ViewPager2 storytellerStoryPager;

    public final View storytellerStoryPagerContainer;

    public final AppCompatImageView storytellerStoryPagerPlaycard;

    public final ProgressBar storytellerStoryPagerProgressBar;

    /**
     * Private, so instances only come from bind, which guarantees eight non-null views in id
     * order; the casts here depend on that order.
     */
    private PagerBinding2(View root, View[] views) {
        this.root = root;
        this.storytellerClipFragmentCloseBtn = (AppCompatImageButton) views[0];
        this.storytellerClipFragmentSearchBtn = (AppCompatImageButton) views[1];
        this.storytellerClipFragmentHeaderTitle = (AppCompatTextView) views[2];
        this.storytellerClipFragmentHeaderImage = (AppCompatImageView) views[3];
        this.storytellerStoryPager = (ViewPager2) views[4];
        // Kept as a plain View with no cast, so the container may be any view type in the layout.
        this.storytellerStoryPagerContainer = views[5];
        this.storytellerStoryPagerPlaycard = (AppCompatImageView) views[6];
        this.storytellerStoryPagerProgressBar = (ProgressBar) views[7];
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }

    @NonNull
    public static PagerBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching and adds the root afterwards, so it is added exactly once. A
        // caller passing true for attachToParent must also pass a parent for addView to run on.
        View root = inflater.inflate(R.layout.storyteller_activity_pager, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after the root is attached. A layout missing a required view therefore throws
        // while the root is already inside parent.
        return bind(root);
    }

    /**
     * Every view is required; a missing one throws with its resource name.
     */
    @NonNull
    public static PagerBinding2 bind(@NonNull View rootView) {
        // Eight ids: close and search buttons, header title and image, then the pager, its
        // container, the play card and the progress bar. Indexes 0 to 7 match the casts in the
        // constructor.
        int[] ids = {R.id.storyteller_clipFragment_closeBtn, R.id.storyteller_clipFragment_searchBtn, R.id.storyteller_clipFragment_header_title, R.id.storyteller_clipFragment_header_image, R.id.storyteller_storyPager, R.id.storyteller_storyPager_container, R.id.storyteller_storyPager_playcard, R.id.storyteller_storyPager_progressBar};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ids[i])));
            }
        }
        return new PagerBinding2(rootView, views);
    }
}
