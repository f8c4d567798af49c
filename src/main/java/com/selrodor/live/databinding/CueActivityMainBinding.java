/*
 * Binds the cue_activity_main layout: it inflates the layout or takes an already inflated root,
 * finds the three required child views by ID and keeps them in final fields. Both inflate
 * overloads end in bind, the only place that looks views up. A missing view makes bind throw
 * NullPointerException naming the first ID it could not find.
 */
package com.selrodor.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.selrodor.live.R;
import com.google.android.material.navigation.NavigationView;

public final class CueActivityMainBinding implements ViewBinding {
    @NonNull
    public final DrawerLayout rootView;

    /**
     * rootView and cueDrawerLayout both hold the root view, which must be a DrawerLayout.
     */
    @NonNull
    public final DrawerLayout cueDrawerLayout;

    @NonNull
    public final LottieAnimationView cueNavigationAnimation;

    @NonNull
    public final NavigationView cueNavigationView;

    @NonNull
    public final ImageView qrCodeImage;

    public CueActivityMainBinding(@NonNull DrawerLayout rootView,
            @NonNull DrawerLayout cueDrawerLayout,
            @NonNull LottieAnimationView cueNavigationAnimation,
            @NonNull NavigationView cueNavigationView,
            @NonNull ImageView qrCodeImage) {
        this.rootView = rootView;
        this.cueDrawerLayout = cueDrawerLayout;
        this.cueNavigationAnimation = cueNavigationAnimation;
        this.cueNavigationView = cueNavigationView;
        this.qrCodeImage = qrCodeImage;
    }

    @Override
    @NonNull
    public DrawerLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CueActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CueActivityMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches; attaching is done here with addView, so parent must be
        // non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.cue_activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CueActivityMainBinding bind(@NonNull View rootView) {
        // Set before each lookup, so when a lookup fails the break leaves it holding the ID of
        // that view.
        int id;
        missingId: {
            // A root that is not a DrawerLayout fails this cast with ClassCastException before any
            // lookup.
            DrawerLayout cueDrawerLayout = (DrawerLayout) rootView;

            id = R.id.cue_navigation_animation;
            LottieAnimationView cueNavigationAnimation = ViewBindings.findChildViewById(rootView, id);
            if (cueNavigationAnimation == null) {
                break missingId;
            }

            id = R.id.cue_navigation_view;
            NavigationView cueNavigationView = ViewBindings.findChildViewById(rootView, id);
            if (cueNavigationView == null) {
                break missingId;
            }

            id = R.id.qr_code_image;
            ImageView qrCodeImage = ViewBindings.findChildViewById(rootView, id);
            if (qrCodeImage == null) {
                break missingId;
            }

            return new CueActivityMainBinding((DrawerLayout) rootView, cueDrawerLayout,
                    cueNavigationAnimation, cueNavigationView, qrCodeImage);
        }
        // Lookups run in field order, so if both cue_navigation_view and qr_code_image are absent,
        // the message names cue_navigation_view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
