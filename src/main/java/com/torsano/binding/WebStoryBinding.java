package com.torsano.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Every field is fixed at construction, and getRoot returns the ConstraintLayout passed first.
 */
public final class WebStoryBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final LinearLayout actionRow;
    public final ImageView avatar;
    public final AppCompatImageButton closeButton;
    public final TextView counterText;
    public final View divider;
    public final ImageView headerIcon;
    public final ImageView playIcon;
    public final ProgressBar progressBar;
    public final View overlay;
    public final AppCompatTextView subtitleText;
    public final ImageView thumbnail;
    public final TextView timeText;
    public final AppCompatTextView titleText;
    public final WebView webView;
    /**
     * Parameter order differs from field order. imageView goes to headerIcon, imageView2 to
     * thumbnail, imageView3 to avatar and imageView4 to playIcon. view goes to overlay and view2
     * to divider. textView goes to timeText and textView2 to counterText. Callers must match
     * positions, since equal types will not catch a swap.
     */
    public WebStoryBinding(ConstraintLayout constraintLayout, ImageView imageView, View view, ImageView imageView2, View view2, AppCompatImageButton appCompatImageButton, ProgressBar progressBar, AppCompatTextView appCompatTextView, AppCompatTextView appCompatTextView2, WebView webView, ImageView imageView3, LinearLayout linearLayout, TextView textView, ImageView imageView4, TextView textView2) {
        super();
        this.root = constraintLayout;
        this.headerIcon = imageView;
        this.overlay = view;
        this.thumbnail = imageView2;
        this.divider = view2;
        this.closeButton = appCompatImageButton;
        this.progressBar = progressBar;
        this.titleText = appCompatTextView;
        this.subtitleText = appCompatTextView2;
        this.webView = webView;
        this.avatar = imageView3;
        this.actionRow = linearLayout;
        this.timeText = textView;
        this.playIcon = imageView4;
        this.counterText = textView2;
    }

    @NonNull
    public View getRoot() {
        return this.root;
    }
}
