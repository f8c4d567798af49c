/*
 * Typed holder for a StorytellerPtr root with its fragment container and nested scroll view; it
 * performs no lookups, so callers pass all three views to the constructor, and getRoot returns the
 * root.
 */
package com.torsano.binding;

import android.view.View;

import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.torsano.ui.customviews.ClipFragmentNestedScroll;
import com.torsano.ui.customviews.StorytellerPtr;

public final class StorytellerPtrBinding implements ViewBinding {
  public final StorytellerPtr rootView;

  public final FragmentContainerView fragmentContainerView;

  public final ClipFragmentNestedScroll nestedScroll;

  public StorytellerPtrBinding(StorytellerPtr rootView,
      FragmentContainerView fragmentContainerView, ClipFragmentNestedScroll nestedScroll) {
    this.rootView = rootView;
    this.fragmentContainerView = fragmentContainerView;
    this.nestedScroll = nestedScroll;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
