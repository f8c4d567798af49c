/*
 * Holds the views of a web page screen: a WebView, a header with title, subtitle, close button,
 * progress bar and background, back, forward and refresh controls, a more menu with share and
 * open-new entries, and a dismiss area. It has no inflate method, so whoever builds it must look
 * the views up and pass them in the constructor's order.
 */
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

public final class WebStoryBinding implements ViewBinding {
    /**
     * Fields are declared in a different order from the constructor parameters; the constructor's
     * assignments, not this list, show which argument lands in which field.
     */
    public final ConstraintLayout root;
    public final LinearLayout storytellerMoreMenu;
    public final ImageView storytellerMore;
    public final AppCompatImageButton storytellerLinkCloseBtn;
    public final TextView storytellerShare;
    public final View storytellerHeaderBackground;
    public final ImageView storytellerBack;
    public final ImageView storytellerRefresh;
    public final ProgressBar storytellerLinkProgressBar;
    public final View storytellerDissmissArea;
    public final AppCompatTextView storytellerLinkTitle;
    public final ImageView storytellerForward;
    public final TextView storytellerOpenNew;
    public final AppCompatTextView storytellerLinkSubTitle;
    public final WebView storytellerLinkWebView;
    /**
     * Parameters follow the layout's view ids in alphabetical order. Callers must match
     * positions, since equal types will not catch a swap.
     */
    public WebStoryBinding(ConstraintLayout constraintLayout, ImageView imageView, View view, ImageView imageView2, View view2, AppCompatImageButton appCompatImageButton, ProgressBar progressBar, AppCompatTextView appCompatTextView, AppCompatTextView appCompatTextView2, WebView webView, ImageView imageView3, LinearLayout linearLayout, TextView textView, ImageView imageView4, TextView textView2) {
        // No argument is checked for null, so a null passed in fails only when a caller later uses
        // that field.
        super();
        this.root = constraintLayout;
        this.storytellerBack = imageView;
        this.storytellerDissmissArea = view;
        this.storytellerForward = imageView2;
        this.storytellerHeaderBackground = view2;
        this.storytellerLinkCloseBtn = appCompatImageButton;
        this.storytellerLinkProgressBar = progressBar;
        this.storytellerLinkSubTitle = appCompatTextView;
        this.storytellerLinkTitle = appCompatTextView2;
        this.storytellerLinkWebView = webView;
        this.storytellerMore = imageView3;
        this.storytellerMoreMenu = linearLayout;
        this.storytellerOpenNew = textView;
        this.storytellerRefresh = imageView4;
        this.storytellerShare = textView2;
    }

    @NonNull
    public View getRoot() {
        return this.root;
    }
}
