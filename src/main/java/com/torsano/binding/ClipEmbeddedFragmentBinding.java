/*
 * Inflates the embedded clip layout and checks that each required child view is present before
 * wrapping the root in a binding. inflate walks a fixed list of IDs inside one labeled block: each
 * step stores the ID in a shared local, looks the view up and breaks out on null, so the code
 * after the block knows which ID failed. The clip video child is also passed to
 * ClipVideoBinding.bind so that its own required children are checked. Only the root goes into the
 * binding, and callers reach the children through it.
 */
package com.torsano.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torsano.R;
import com.torsano.ui.customviews.ChoiceTextView;
import com.torsano.ui.customviews.FitOrOverlayConstraint;
import com.torsano.ui.customviews.StorytellerSubtitleView;

/**
 * Binding for the embedded clip fragment layout; unlike ClipFragmentBinding it exposes no child
 * fields.
 */
public final class ClipEmbeddedFragmentBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  /**
   * Stores the root as given and runs no lookups, so a binding built here directly skips the
   * presence checks that inflate performs.
   */
  public ClipEmbeddedFragmentBinding(ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  /**
   * Returns a binding or throws NullPointerException naming the first missing required view; the
   * views found serve only as presence checks.
   */
  public static ClipEmbeddedFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    // Passing false generates layout params from the parent but leaves attaching the view to the
    // caller.
    View rootView = inflater.inflate(R.layout.storyteller_fragment_clip_embedded, parent, false);
    // Holds the ID of the check in progress; it is read after the block to build the error
    // message, so it must be set before each lookup.
    int id;
    // Leaving this block by break means a required view was missing; falling through to the return
    // means every lookup succeeded.
    missingId: {
      // The bottom gradient guideline ID refers to a Barrier in this layout, so the lookup is
      // typed as Barrier.
      id = R.id.storyteller_bottom_gradient_guideline;
      Barrier storytellerBottomGradientGuideline = ViewBindings.findChildViewById(rootView, id);
      if (storytellerBottomGradientGuideline == null) {
        break missingId;
      }

      id = R.id.storyteller_bottom_inset;
      Space storytellerBottomInset = ViewBindings.findChildViewById(rootView, id);
      if (storytellerBottomInset == null) {
        break missingId;
      }

      id = R.id.storyteller_categories_more_less;
      TextView storytellerCategoriesMoreLess = ViewBindings.findChildViewById(rootView, id);
      if (storytellerCategoriesMoreLess == null) {
        break missingId;
      }

      id = R.id.storyteller_category_container;
      LinearLayoutCompat storytellerCategoryContainer = ViewBindings.findChildViewById(rootView, id);
      if (storytellerCategoryContainer == null) {
        break missingId;
      }

      id = R.id.storyteller_clip_actions_container;
      LinearLayoutCompat storytellerClipActionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (storytellerClipActionsContainer == null) {
        break missingId;
      }

      id = R.id.storyteller_clipFragment_actionBtn;
      AppCompatButton storytellerClipFragmentActionBtn = ViewBindings.findChildViewById(rootView, id);
      if (storytellerClipFragmentActionBtn == null) {
        break missingId;
      }

      id = R.id.storyteller_clipFragment_actionSecondaryBtn;
      AppCompatButton storytellerClipFragmentActionSecondaryBtn = ViewBindings.findChildViewById(rootView, id);
      if (storytellerClipFragmentActionSecondaryBtn == null) {
        break missingId;
      }

      id = R.id.storyteller_clipFragment_actionSpacer;
      // Typed as plain View, so any widget with this ID satisfies the check.
      View storytellerClipFragmentActionSpacer = ViewBindings.findChildViewById(rootView, id);
      if (storytellerClipFragmentActionSpacer == null) {
        break missingId;
      }

      id = R.id.storyteller_clipFragment_adIndicator;
      FrameLayout storytellerClipFragmentAdIndicator = ViewBindings.findChildViewById(rootView, id);
      if (storytellerClipFragmentAdIndicator == null) {
        break missingId;
      }

      id = R.id.storyteller_clipFragment_contentView;
      // The content view must be the custom FitOrOverlayConstraint; a different class with this ID
      // would fail the cast at runtime.
      FitOrOverlayConstraint storytellerClipFragmentContentView = ViewBindings.findChildViewById(rootView, id);
      if (storytellerClipFragmentContentView == null) {
        break missingId;
      }

      id = R.id.storyteller_clipFragment_gradient;
      View storytellerClipFragmentGradient = ViewBindings.findChildViewById(rootView, id);
      if (storytellerClipFragmentGradient == null) {
        break missingId;
      }

      id = R.id.storyteller_clipFragment_header_subtitle;
      AppCompatTextView storytellerClipFragmentHeaderSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (storytellerClipFragmentHeaderSubtitle == null) {
        break missingId;
      }

      id = R.id.storyteller_clipFragment_liveContainer;
      LinearLayoutCompat storytellerClipFragmentLiveContainer = ViewBindings.findChildViewById(rootView, id);
      if (storytellerClipFragmentLiveContainer == null) {
        break missingId;
      }

      id = R.id.storyteller_clipFragment_liveIndicator;
      AppCompatTextView storytellerClipFragmentLiveIndicator = ViewBindings.findChildViewById(rootView, id);
      if (storytellerClipFragmentLiveIndicator == null) {
        break missingId;
      }

      id = R.id.storyteller_clipFragment_liveIndicatorIcon;
      AppCompatImageView storytellerClipFragmentLiveIndicatorIcon = ViewBindings.findChildViewById(rootView, id);
      if (storytellerClipFragmentLiveIndicatorIcon == null) {
        break missingId;
      }

      id = R.id.storyteller_clipFragment_liveNotAvailable;
      LinearLayoutCompat storytellerClipFragmentLiveNotAvailable = ViewBindings.findChildViewById(rootView, id);
      if (storytellerClipFragmentLiveNotAvailable == null) {
        break missingId;
      }

      id = R.id.storyteller_clipFragment_liveNotAvailableText;
      AppCompatTextView storytellerClipFragmentLiveNotAvailableText = ViewBindings.findChildViewById(rootView, id);
      if (storytellerClipFragmentLiveNotAvailableText == null) {
        break missingId;
      }

      id = R.id.storyteller_clipFragment_playBtn;
      AppCompatImageButton storytellerClipFragmentPlayBtn = ViewBindings.findChildViewById(rootView, id);
      if (storytellerClipFragmentPlayBtn == null) {
        break missingId;
      }

      id = R.id.storyteller_clipFragment_player_actions;
      ComposeView storytellerClipFragmentPlayerActions = ViewBindings.findChildViewById(rootView, id);
      if (storytellerClipFragmentPlayerActions == null) {
        break missingId;
      }

      id = R.id.storyteller_clipFragment_refreshBtn;
      AppCompatImageButton storytellerClipFragmentRefreshBtn = ViewBindings.findChildViewById(rootView, id);
      if (storytellerClipFragmentRefreshBtn == null) {
        break missingId;
      }

      id = R.id.storyteller_clipFragment_subtitle;
      StorytellerSubtitleView storytellerClipFragmentSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (storytellerClipFragmentSubtitle == null) {
        break missingId;
      }

      id = R.id.storyteller_clip_video;
      View storytellerClipVideo = ViewBindings.findChildViewById(rootView, id);
      if (storytellerClipVideo == null) {
        break missingId;
      }
      // Binding the nested clip video also checks its required children, and a failure there
      // throws from ClipVideoBinding.bind rather than with this method's message; the result is
      // not kept because this binding stores only the root.
      ClipVideoBinding.bind(storytellerClipVideo);

      id = R.id.storyteller_destination_text;
      ChoiceTextView storytellerDestinationText = ViewBindings.findChildViewById(rootView, id);
      if (storytellerDestinationText == null) {
        break missingId;
      }

      id = R.id.storyteller_subtitle_end_barrier;
      Barrier storytellerSubtitleEndBarrier = ViewBindings.findChildViewById(rootView, id);
      if (storytellerSubtitleEndBarrier == null) {
        break missingId;
      }

      // Last of twenty-five required checks; passing it means all lookups above returned a view.
      id = R.id.storyteller_top_gradient_guideline;
      Guideline storytellerTopGradientGuideline = ViewBindings.findChildViewById(rootView, id);
      if (storytellerTopGradientGuideline == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a ConstraintLayout; any other root throws
      // ClassCastException here.
      return new ClipEmbeddedFragmentBinding((ConstraintLayout) rootView);
    }
    // getResourceName turns the numeric ID into its package:type/entry form, so a missing play
    // button reports the storyteller_clipFragment_playBtn entry.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers get a NullPointerException whose message carries that resource name; nothing is
    // returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
