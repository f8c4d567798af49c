/*
 * Inflates the engagement fragment layout, checks four required children in a fixed order, and
 * keeps three of them in typed fields. As in the other bindings, a labeled block plus a shared id
 * local lets the code after the block name the missing ID in a NullPointerException.
 */
package com.torsano.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torsano.R;
import com.torsano.exoplayer2.ui.StyledPlayerView;
import com.torsano.ui.customviews.StorytellerAspectLayout;

public final class EngagementFragmentBinding implements ViewBinding {
  public final StorytellerAspectLayout rootView;

  public final AppCompatImageView backgroundImage;

  public final FrameLayout overlayContainer;

  public final StyledPlayerView playerView;

  public EngagementFragmentBinding(StorytellerAspectLayout rootView,
      AppCompatImageView backgroundImage, FrameLayout overlayContainer,
      StyledPlayerView playerView) {
    this.rootView = rootView;
    this.backgroundImage = backgroundImage;
    this.overlayContainer = overlayContainer;
    this.playerView = playerView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  /**
   * The parent supplies layout params only, because attachToRoot is false, and the caller adds the
   * returned root. Throws if the root is not a StorytellerAspectLayout or a required child is
   * missing.
   */
  public static EngagementFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    View rootView = inflater.inflate(R.layout.storyteller_fragment_engagement, parent, false);
    int id;
    missingId: {
      // The content progress bar must exist but is not passed to the constructor, so the binding
      // holds no reference to it.
      id = R.id.storyteller_content_progressBar;
      ProgressBar storytellerContentProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (storytellerContentProgressBar == null) {
        break missingId;
      }

      id = R.id.storyteller_engagement_backgroundImage;
      AppCompatImageView storytellerEngagementBackgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (storytellerEngagementBackgroundImage == null) {
        break missingId;
      }

      id = R.id.storyteller_engagement_overlay_container;
      FrameLayout storytellerEngagementOverlayContainer = ViewBindings.findChildViewById(rootView, id);
      if (storytellerEngagementOverlayContainer == null) {
        break missingId;
      }

      id = R.id.storyteller_engagement_playerView;
      // The player view must be the StyledPlayerView class from the exoplayer2 ui package; a
      // different class with this ID fails the cast.
      StyledPlayerView storytellerEngagementPlayerView = ViewBindings.findChildViewById(rootView, id);
      if (storytellerEngagementPlayerView == null) {
        break missingId;
      }

      return new EngagementFragmentBinding((StorytellerAspectLayout) rootView,
          storytellerEngagementBackgroundImage, storytellerEngagementOverlayContainer,
          storytellerEngagementPlayerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
