/*
 * Holds the views of a video page so callers read fields instead of looking views up. bind checks
 * the four required child ids in a fixed order and throws on the first one missing. It then looks
 * up the optional aspect-ratio frame separately and builds the binding. getRoot hands back the
 * same view that was passed to bind.
 */
package com.torsano.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torsano.R;
import com.torsano.exoplayer2.ui.StyledPlayerView;
import com.torsano.ui.customviews.StorytellerAspectLayout;

/**
 * A video page's views: the player, its play card image, the loading bar and the refresh button. The
 * aspect-ratio frame around the player is there only in the clip layout.
 */
public final class ClipVideoBinding implements ViewBinding {
    public final View rootView;

    /**
     * Null when the bound layout has no storyteller_videoContent, so callers must check it before
     * use.
     */
    @Nullable
    public final StorytellerAspectLayout storytellerVideoContent;

    public final AppCompatImageView storytellerVideoPagePlaycardImage;

    public final StyledPlayerView storytellerVideoPagePlayerView;

    public final ProgressBar storytellerContentProgressBar;

    public final AppCompatImageView storytellerStoryFragmentRefreshBtn;

    public ClipVideoBinding(View rootView, @Nullable StorytellerAspectLayout storytellerVideoContent,
            AppCompatImageView storytellerVideoPagePlaycardImage, StyledPlayerView storytellerVideoPagePlayerView,
            ProgressBar storytellerContentProgressBar, AppCompatImageView storytellerStoryFragmentRefreshBtn) {
        this.rootView = rootView;
        this.storytellerVideoContent = storytellerVideoContent;
        this.storytellerVideoPagePlaycardImage = storytellerVideoPagePlaycardImage;
        this.storytellerVideoPagePlayerView = storytellerVideoPagePlayerView;
        this.storytellerContentProgressBar = storytellerContentProgressBar;
        this.storytellerStoryFragmentRefreshBtn = storytellerStoryFragmentRefreshBtn;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * Every view but the aspect-ratio frame is required; a missing one throws with its resource name.
     */
    @NonNull
    public static ClipVideoBinding bind(@NonNull View rootView) {
        // The array order fixes the casts in the return below: 0 is the play card image, 1 the
        // player, 2 the progress bar and 3 the refresh button. Reordering the ids without the
        // casts would throw ClassCastException.
        int[] ids = {R.id.storyteller_videoPage_playcardImage, R.id.storyteller_videoPage_playerView,
                R.id.storyteller_content_progressBar, R.id.storyteller_storyFragment_refreshBtn};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            if (views[i] == null) {
                // getResourceName turns the int id into its full resource name, so the message
                // names the missing view rather than a bare number.
                throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ids[i])));
            }
        }
        // The aspect frame is looked up after the loop and never checked, so a layout without it
        // still binds and the field is null.
        return new ClipVideoBinding(rootView, ViewBindings.findChildViewById(rootView, R.id.storyteller_videoContent),
                (AppCompatImageView) views[0], (StyledPlayerView) views[1], (ProgressBar) views[2], (AppCompatImageView) views[3]);
    }
}
