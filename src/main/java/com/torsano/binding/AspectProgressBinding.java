/*
 * Typed holder for an aspect layout root, its progress bar and its background image; getRoot
 * returns the root, and callers pass all three views to the constructor.
 */
package com.torsano.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.torsano.ui.customviews.StorytellerAspectLayout;

public final class AspectProgressBinding implements ViewBinding {
  public final StorytellerAspectLayout rootView;

  public final AppCompatImageView backgroundImage;

  public final ProgressBar progressBar;

  /**
   * The progress bar comes before the background image here, unlike the field order.
   */
  public AspectProgressBinding(StorytellerAspectLayout rootView,
      ProgressBar progressBar, AppCompatImageView backgroundImage) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.backgroundImage = backgroundImage;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
