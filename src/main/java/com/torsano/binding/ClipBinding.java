/*
 * Holds direct references to the story fragment's views, so code reaches them through fields
 * instead of repeated lookups. The constructor only stores each argument; it does not find,
 * inflate or check any view. Whoever builds it must therefore pass views that belong to one
 * inflated layout. Through getRoot, the outer CloseInterceptingFrameLayout is what the ViewBinding
 * interface exposes as the root.
 */
package com.torsano.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.torsano.ui.customviews.CloseInterceptingFrameLayout;
import com.torsano.ui.pager.progress.StoryProgressBar;

/**
 * The story fragment's views, looked up by StoryFragment. Only the card-bottom guideline may be missing.
 */
public final class ClipBinding implements ViewBinding {
  /**
   * The outer view of the layout, which getRoot returns to callers of the ViewBinding interface.
   */
  public final CloseInterceptingFrameLayout root;

  public final AppCompatButton storytellerStoryFragmentActionBtn;

  public final FrameLayout storytellerStoryFragmentAdIndicator;

  public final AppCompatImageButton storytellerStoryFragmentCloseBtn;

  /**
   * This is the only field that may be null, so any code that positions views against the
   * guideline must check it first.
   */
  @Nullable
  public final Guideline storytellerStoryFragmentGuideLineCardBottom;

  public final AppCompatImageView storytellerStoryFragmentHeaderProfileImage;

  public final AppCompatTextView storytellerStoryFragmentHeaderSubTitle;

  public final AppCompatTextView storytellerStoryFragmentHeaderTimestamp;

  public final AppCompatTextView storytellerStoryFragmentHeaderTitle;

  public final AppCompatImageView storytellerStoryFragmentHintGradientTop;

  public final StoryProgressBar storytellerStoryFragmentIndicator;

  /**
   * One of two ComposeViews in this hierarchy. Each hosts Compose content inside the classic view
   * tree, and each needs a composition set on it before it draws anything.
   */
  public final ComposeView storytellerStoryFragmentLiveContainer;

  /**
   * This is a ConstraintLayout Group, so setting its visibility changes every view it references
   * at once. Setting the visibility of one of those views directly can be overridden by the group.
   */
  public final Group storytellerStoryFragmentOverlayGroup;

  public final ViewPager2 storytellerStoryFragmentPagePager;

  public final ComposeView storytellerStoryFragmentPlayerActions;

  public final AppCompatImageButton storytellerStoryFragmentSearchBtn;

  /**
   * The annotations only mark intent and are not checked when the code runs. A null passed for any
   * view other than the guideline is stored as given and only fails when it is used.
   */
  public ClipBinding(@NonNull CloseInterceptingFrameLayout root, @NonNull AppCompatButton storytellerStoryFragmentActionBtn, @NonNull FrameLayout storytellerStoryFragmentAdIndicator, @NonNull AppCompatImageButton storytellerStoryFragmentCloseBtn, @Nullable Guideline storytellerStoryFragmentGuideLineCardBottom, @NonNull AppCompatImageView storytellerStoryFragmentHeaderProfileImage, @NonNull AppCompatTextView storytellerStoryFragmentHeaderSubTitle, @NonNull AppCompatTextView storytellerStoryFragmentHeaderTimestamp, @NonNull AppCompatTextView storytellerStoryFragmentHeaderTitle, @NonNull AppCompatImageView storytellerStoryFragmentHintGradientTop, @NonNull StoryProgressBar storytellerStoryFragmentIndicator, @NonNull ComposeView storytellerStoryFragmentLiveContainer, @NonNull Group storytellerStoryFragmentOverlayGroup, @NonNull ViewPager2 storytellerStoryFragmentPagePager, @NonNull ComposeView storytellerStoryFragmentPlayerActions, @NonNull AppCompatImageButton storytellerStoryFragmentSearchBtn) {
    this.root = root;
    this.storytellerStoryFragmentActionBtn = storytellerStoryFragmentActionBtn;
    this.storytellerStoryFragmentAdIndicator = storytellerStoryFragmentAdIndicator;
    this.storytellerStoryFragmentCloseBtn = storytellerStoryFragmentCloseBtn;
    this.storytellerStoryFragmentGuideLineCardBottom = storytellerStoryFragmentGuideLineCardBottom;
    this.storytellerStoryFragmentHeaderProfileImage = storytellerStoryFragmentHeaderProfileImage;
    this.storytellerStoryFragmentHeaderSubTitle = storytellerStoryFragmentHeaderSubTitle;
    this.storytellerStoryFragmentHeaderTimestamp = storytellerStoryFragmentHeaderTimestamp;
    this.storytellerStoryFragmentHeaderTitle = storytellerStoryFragmentHeaderTitle;
    this.storytellerStoryFragmentHintGradientTop = storytellerStoryFragmentHintGradientTop;
    this.storytellerStoryFragmentIndicator = storytellerStoryFragmentIndicator;
    this.storytellerStoryFragmentLiveContainer = storytellerStoryFragmentLiveContainer;
    this.storytellerStoryFragmentOverlayGroup = storytellerStoryFragmentOverlayGroup;
    this.storytellerStoryFragmentPagePager = storytellerStoryFragmentPagePager;
    this.storytellerStoryFragmentPlayerActions = storytellerStoryFragmentPlayerActions;
    this.storytellerStoryFragmentSearchBtn = storytellerStoryFragmentSearchBtn;
  }

  /**
   * The return type is narrowed from View, so callers holding a ClipBinding get the
   * CloseInterceptingFrameLayout without a cast.
   */
  @Override
  @NonNull
  public CloseInterceptingFrameLayout getRoot() {
    return root;
  }
}
