package com.torsano.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

/**
 * getRoot returns the outer LinearLayout, not the root of the nested content binding.
 */
public final class ContainerBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final OnboardingContainerBinding content;

  public ContainerBinding(LinearLayout rootView,
      OnboardingContainerBinding content) {
    this.rootView = rootView;
    this.content = content;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
