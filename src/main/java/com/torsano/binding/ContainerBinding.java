/*
 * Inflates the onboarding fragment layout and wraps it together with a nested
 * OnboardingContainerBinding for its container child. inflate finds the container, throws
 * NullPointerException naming its ID if it is absent, and then hands binding of that subtree to
 * OnboardingContainerBinding.bind.
 */
package com.torsano.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.torsano.R;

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

  /**
   * Inflates storyteller_fragment_onboarding with no parent; the nested content comes from its included container.
   */
  @NonNull
  public static ContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes produce no LayoutParams, so whoever adds
    // this view must supply them.
    View view = inflater.inflate(R.layout.storyteller_fragment_onboarding, null, false);
    View content = view.findViewById(R.id.storyteller_onboarding_container);
    if (content == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.storyteller_onboarding_container)));
    }
    // Assumes the layout root is a LinearLayout; otherwise the cast throws.
    return new ContainerBinding((LinearLayout) view, OnboardingContainerBinding.bind(content));
  }
}
