/*
 * Binds an already inflated clip fragment view tree into typed fields, checking required children
 * and tolerating a few optional ones. bind uses one labeled block with a shared id local: every
 * required lookup first assigns id, and a null result breaks out so that the throw after the block
 * names that ID. Optional lookups pass their ID inline and never touch id, so they cannot distort
 * the error message, and they may leave fields null. The clip video subtree gets its own
 * ClipVideoBinding, which is stored here, and the kept views go to the constructor in field order.
 */
package com.torsano.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torsano.R;
import com.torsano.ui.customviews.ChoiceTextView;
import com.torsano.ui.customviews.StorytellerSubtitleView;

public final class ClipFragmentBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to ConstraintLayout; getRoot returns it.
   */
  public final ConstraintLayout rootView;

  /**
   * Null when the layout has no bottom inset view, because bind does not require it.
   */
  public final Space bottomInset;

  public final TextView categoriesMoreLess;

  public final LinearLayoutCompat categoryContainer;

  /**
   * May be null for the same reason: its lookup in bind is optional.
   */
  public final LinearLayoutCompat clipActionsContainer;

  public final AppCompatButton clipActionBtn;

  public final AppCompatButton clipActionSecondaryBtn;

  public final View clipActionSpacer;

  public final FrameLayout clipAdIndicator;

  /**
   * Typed as plain View, so any widget carrying the content view ID is accepted.
   */
  public final View clipContentView;

  public final View clipGradient;

  public final AppCompatTextView clipHeaderSubtitle;

  public final LinearLayoutCompat clipLiveContainer;

  public final AppCompatTextView clipLiveIndicator;

  public final AppCompatImageView clipLiveIndicatorIcon;

  public final LinearLayoutCompat clipLiveNotAvailableContainer;

  public final AppCompatTextView clipLiveNotAvailableText;

  public final AppCompatImageButton clipPlayBtn;

  public final ComposeView clipPlayerActions;

  public final AppCompatImageButton clipRefreshBtn;

  public final StorytellerSubtitleView clipSubtitle;

  /**
   * Nested binding for the clip video subtree, created in bind from the view with the clip video
   * ID.
   */
  public final ClipVideoBinding clipVideoBinding;

  public final ChoiceTextView destinationText;

  /**
   * Stores views exactly as given; parameter order matches field order, and no null checks run
   * here, so direct callers must uphold what bind guarantees.
   */
  public ClipFragmentBinding(ConstraintLayout rootView, Space bottomInset,
      TextView categoriesMoreLess, LinearLayoutCompat categoryContainer,
      LinearLayoutCompat clipActionsContainer, AppCompatButton clipActionBtn,
      AppCompatButton clipActionSecondaryBtn, View clipActionSpacer,
      FrameLayout clipAdIndicator, View clipContentView,
      View clipGradient, AppCompatTextView clipHeaderSubtitle,
      LinearLayoutCompat clipLiveContainer, AppCompatTextView clipLiveIndicator,
      AppCompatImageView clipLiveIndicatorIcon,
      LinearLayoutCompat clipLiveNotAvailableContainer,
      AppCompatTextView clipLiveNotAvailableText,
      AppCompatImageButton clipPlayBtn, ComposeView clipPlayerActions,
      AppCompatImageButton clipRefreshBtn, StorytellerSubtitleView clipSubtitle,
      ClipVideoBinding clipVideoBinding, ChoiceTextView destinationText) {
    this.rootView = rootView;
    this.bottomInset = bottomInset;
    this.categoriesMoreLess = categoriesMoreLess;
    this.categoryContainer = categoryContainer;
    this.clipActionsContainer = clipActionsContainer;
    this.clipActionBtn = clipActionBtn;
    this.clipActionSecondaryBtn = clipActionSecondaryBtn;
    this.clipActionSpacer = clipActionSpacer;
    this.clipAdIndicator = clipAdIndicator;
    this.clipContentView = clipContentView;
    this.clipGradient = clipGradient;
    this.clipHeaderSubtitle = clipHeaderSubtitle;
    this.clipLiveContainer = clipLiveContainer;
    this.clipLiveIndicator = clipLiveIndicator;
    this.clipLiveIndicatorIcon = clipLiveIndicatorIcon;
    this.clipLiveNotAvailableContainer = clipLiveNotAvailableContainer;
    this.clipLiveNotAvailableText = clipLiveNotAvailableText;
    this.clipPlayBtn = clipPlayBtn;
    this.clipPlayerActions = clipPlayerActions;
    this.clipRefreshBtn = clipRefreshBtn;
    this.clipSubtitle = clipSubtitle;
    this.clipVideoBinding = clipVideoBinding;
    this.destinationText = destinationText;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  /**
   * rootView must already be inflated and be a ConstraintLayout; the method throws
   * NullPointerException naming the first required ID not found, and ClassCastException if the
   * root or a typed child has another class.
   */
  public static ClipFragmentBinding bind(View rootView) {
    int id;
    missingId: {
      // Checked as a Barrier but not stored; it only has to exist.
      id = R.id.storyteller_bottom_gradient_guideline;
      Barrier storytellerBottomGradientGuideline = ViewBindings.findChildViewById(rootView, id);
      if (storytellerBottomGradientGuideline == null) {
        break missingId;
      }

      // Not required; may be null
      Space bottomInset = ViewBindings.findChildViewById(rootView, R.id.storyteller_bottom_inset);

      // Required checks resume after the optional inset lookup; each one sets id first so that a
      // break reports this ID.
      id = R.id.storyteller_categories_more_less;
      TextView categoriesMoreLess = ViewBindings.findChildViewById(rootView, id);
      if (categoriesMoreLess == null) {
        break missingId;
      }

      id = R.id.storyteller_category_container;
      LinearLayoutCompat categoryContainer = ViewBindings.findChildViewById(rootView, id);
      if (categoryContainer == null) {
        break missingId;
      }

      // Not required; may be null
      LinearLayoutCompat clipActionsContainer = ViewBindings.findChildViewById(rootView, R.id.storyteller_clip_actions_container);

      id = R.id.storyteller_clipFragment_actionBtn;
      AppCompatButton clipActionBtn = ViewBindings.findChildViewById(rootView, id);
      if (clipActionBtn == null) {
        break missingId;
      }

      // Optional and not stored; the lookup does not assign id, so a later failure still reports
      // the correct required ID.
      LinearLayoutCompat clipActionBtnContainer = ViewBindings.findChildViewById(rootView, R.id.storyteller_clipFragment_actionBtn_container);

      id = R.id.storyteller_clipFragment_actionSecondaryBtn;
      AppCompatButton clipActionSecondaryBtn = ViewBindings.findChildViewById(rootView, id);
      if (clipActionSecondaryBtn == null) {
        break missingId;
      }

      id = R.id.storyteller_clipFragment_actionSpacer;
      View clipActionSpacer = ViewBindings.findChildViewById(rootView, id);
      if (clipActionSpacer == null) {
        break missingId;
      }

      id = R.id.storyteller_clipFragment_adIndicator;
      FrameLayout clipAdIndicator = ViewBindings.findChildViewById(rootView, id);
      if (clipAdIndicator == null) {
        break missingId;
      }

      id = R.id.storyteller_clipFragment_contentView;
      // Unlike the embedded binding, this lookup is not tied to a custom class, so the check
      // passes for any View.
      View clipContentView = ViewBindings.findChildViewById(rootView, id);
      if (clipContentView == null) {
        break missingId;
      }

      id = R.id.storyteller_clipFragment_gradient;
      View clipGradient = ViewBindings.findChildViewById(rootView, id);
      if (clipGradient == null) {
        break missingId;
      }

      // Optional card bottom guideline, looked up without affecting id and not passed on.
      Guideline clipGuideLineCardBottom = ViewBindings.findChildViewById(rootView, R.id.storyteller_clipFragment_guideLine_cardBottom);

      id = R.id.storyteller_clipFragment_header_subtitle;
      AppCompatTextView clipHeaderSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (clipHeaderSubtitle == null) {
        break missingId;
      }

      id = R.id.storyteller_clipFragment_liveContainer;
      LinearLayoutCompat clipLiveContainer = ViewBindings.findChildViewById(rootView, id);
      if (clipLiveContainer == null) {
        break missingId;
      }

      id = R.id.storyteller_clipFragment_liveIndicator;
      AppCompatTextView clipLiveIndicator = ViewBindings.findChildViewById(rootView, id);
      if (clipLiveIndicator == null) {
        break missingId;
      }

      id = R.id.storyteller_clipFragment_liveIndicatorIcon;
      AppCompatImageView clipLiveIndicatorIcon = ViewBindings.findChildViewById(rootView, id);
      if (clipLiveIndicatorIcon == null) {
        break missingId;
      }

      id = R.id.storyteller_clipFragment_liveNotAvailable;
      LinearLayoutCompat clipLiveNotAvailableContainer = ViewBindings.findChildViewById(rootView, id);
      if (clipLiveNotAvailableContainer == null) {
        break missingId;
      }

      id = R.id.storyteller_clipFragment_liveNotAvailableText;
      AppCompatTextView clipLiveNotAvailableText = ViewBindings.findChildViewById(rootView, id);
      if (clipLiveNotAvailableText == null) {
        break missingId;
      }

      id = R.id.storyteller_clipFragment_playBtn;
      AppCompatImageButton clipPlayBtn = ViewBindings.findChildViewById(rootView, id);
      if (clipPlayBtn == null) {
        break missingId;
      }

      id = R.id.storyteller_clipFragment_player_actions;
      ComposeView clipPlayerActions = ViewBindings.findChildViewById(rootView, id);
      if (clipPlayerActions == null) {
        break missingId;
      }

      id = R.id.storyteller_clipFragment_refreshBtn;
      AppCompatImageButton clipRefreshBtn = ViewBindings.findChildViewById(rootView, id);
      if (clipRefreshBtn == null) {
        break missingId;
      }

      id = R.id.storyteller_clipFragment_subtitle;
      StorytellerSubtitleView clipSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (clipSubtitle == null) {
        break missingId;
      }

      id = R.id.storyteller_clip_video;
      View clipVideo = ViewBindings.findChildViewById(rootView, id);
      if (clipVideo == null) {
        break missingId;
      }
      // ClipVideoBinding.bind runs its own checks on the subtree and can throw by itself, after
      // clipVideo has been confirmed present.
      ClipVideoBinding clipVideoBinding = ClipVideoBinding.bind(clipVideo);

      id = R.id.storyteller_destination_text;
      ChoiceTextView destinationText = ViewBindings.findChildViewById(rootView, id);
      if (destinationText == null) {
        break missingId;
      }

      // Both card view lookups are optional, so binding succeeds whether or not these views exist;
      // neither result is stored.
      CardView storytellerStoryFragmentCardView = ViewBindings.findChildViewById(rootView, R.id.storyteller_storyFragment_cardView);
      ConstraintLayout storytellerStoryFragmentCardViewContainer = ViewBindings.findChildViewById(rootView, R.id.storyteller_storyFragment_cardView_Container);
      id = R.id.storyteller_subtitle_end_barrier;
      // The subtitle end barrier is required but not stored, like the gradient guides.
      Barrier storytellerSubtitleEndBarrier = ViewBindings.findChildViewById(rootView, id);
      if (storytellerSubtitleEndBarrier == null) {
        break missingId;
      }

      // Last required check; reaching the return means every required lookup returned a view.
      id = R.id.storyteller_top_gradient_guideline;
      Guideline storytellerGradientGuideline = ViewBindings.findChildViewById(rootView, id);
      if (storytellerGradientGuideline == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter list, with the two optional
      // views possibly null.
      return new ClipFragmentBinding((ConstraintLayout) rootView, bottomInset, categoriesMoreLess,
          categoryContainer, clipActionsContainer, clipActionBtn, clipActionSecondaryBtn,
          clipActionSpacer, clipAdIndicator, clipContentView, clipGradient, clipHeaderSubtitle,
          clipLiveContainer, clipLiveIndicator, clipLiveIndicatorIcon,
          clipLiveNotAvailableContainer, clipLiveNotAvailableText, clipPlayBtn, clipPlayerActions,
          clipRefreshBtn, clipSubtitle, clipVideoBinding, destinationText
    );
    }
    // id still holds the failed required ID here; getResourceName renders it as package:type/entry
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
