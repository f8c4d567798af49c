/*
 * Binds the cue_camera_controls_ani layout, whose root is a ConstraintLayout, to final fields for
 * its placeholder views, ground view and three guidelines. Both inflate overloads route into bind,
 * which looks each child up by ID in a fixed order and throws NullPointerException naming the
 * first missing one. A binding that bind returns therefore has every field set.
 */
package com.selrodor.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selrodor.live.R;
import com.selrodor.live.view.TypefaceTextView;

public final class CueCameraControlsAniBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Same object as rootView: bind passes the cast root as both arguments.
     */
    @NonNull
    public final ConstraintLayout animateLayout;

    @NonNull
    public final TypefaceTextView cueCameraControlsModeLabelPlaceholder;

    @NonNull
    public final ImageView cueLsMainCameraPlaceholder;

    @NonNull
    public final ImageView cueLsSwitchCameraPlaceholder;

    @NonNull
    public final ImageView cueLsSwitchFrontBackPlaceholder;

    /**
     * Declared as plain View, so a view of any type with ground_view as its ID satisfies the
     * lookup.
     */
    @NonNull
    public final View groundView;

    /**
     * The three Guideline fields are looked up like any other child and must all be present in the
     * layout.
     */
    @NonNull
    public final Guideline guidelineLeft;

    @NonNull
    public final Guideline guidelineRight;

    @NonNull
    public final Guideline guidelineTop;

    /**
     * Stores its arguments as given without checks; bind is the path that guarantees none is null.
     */
    public CueCameraControlsAniBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout animateLayout,
            @NonNull TypefaceTextView cueCameraControlsModeLabelPlaceholder,
            @NonNull ImageView cueLsMainCameraPlaceholder,
            @NonNull ImageView cueLsSwitchCameraPlaceholder,
            @NonNull ImageView cueLsSwitchFrontBackPlaceholder,
            @NonNull View groundView, @NonNull Guideline guidelineLeft,
            @NonNull Guideline guidelineRight,
            @NonNull Guideline guidelineTop) {
        this.rootView = rootView;
        this.animateLayout = animateLayout;
        this.cueCameraControlsModeLabelPlaceholder = cueCameraControlsModeLabelPlaceholder;
        this.cueLsMainCameraPlaceholder = cueLsMainCameraPlaceholder;
        this.cueLsSwitchCameraPlaceholder = cueLsSwitchCameraPlaceholder;
        this.cueLsSwitchFrontBackPlaceholder = cueLsSwitchFrontBackPlaceholder;
        this.groundView = groundView;
        this.guidelineLeft = guidelineLeft;
        this.guidelineRight = guidelineRight;
        this.guidelineTop = guidelineTop;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CueCameraControlsAniBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut with no parent and no attaching, so the root's XML layout params are not
        // resolved against a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CueCameraControlsAniBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is passed only so the root gets layout params from it; with attachToParent true,
        // a null parent fails at addView.
        View root = inflater.inflate(R.layout.cue_camera_controls_ani, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CueCameraControlsAniBinding bind(@NonNull View rootView) {
        // Holds the ID of the lookup in progress, so after a break it names the view that was not
        // found.
        int id;
        // Leaving this labeled block by break skips the return and falls through to the error;
        // finishing all lookups returns instead.
        missingId: {
            // Throws ClassCastException when the root is not a ConstraintLayout; no lookup runs in
            // that case.
            ConstraintLayout animateLayout = (ConstraintLayout) rootView;

            id = R.id.cue_camera_controls_mode_label_placeholder;
            TypefaceTextView cueCameraControlsModeLabelPlaceholder = ViewBindings.findChildViewById(rootView, id);
            if (cueCameraControlsModeLabelPlaceholder == null) {
                break missingId;
            }

            id = R.id.cue_ls_main_camera_placeholder;
            ImageView cueLsMainCameraPlaceholder = ViewBindings.findChildViewById(rootView, id);
            if (cueLsMainCameraPlaceholder == null) {
                break missingId;
            }

            id = R.id.cue_ls_switch_camera_placeholder;
            ImageView cueLsSwitchCameraPlaceholder = ViewBindings.findChildViewById(rootView, id);
            if (cueLsSwitchCameraPlaceholder == null) {
                break missingId;
            }

            id = R.id.cue_ls_switch_front_back_placeholder;
            ImageView cueLsSwitchFrontBackPlaceholder = ViewBindings.findChildViewById(rootView, id);
            if (cueLsSwitchFrontBackPlaceholder == null) {
                break missingId;
            }

            id = R.id.ground_view;
            View groundView = ViewBindings.findChildViewById(rootView, id);
            if (groundView == null) {
                break missingId;
            }

            id = R.id.guidelineLeft;
            Guideline guidelineLeft = ViewBindings.findChildViewById(rootView, id);
            if (guidelineLeft == null) {
                break missingId;
            }

            id = R.id.guidelineRight;
            Guideline guidelineRight = ViewBindings.findChildViewById(rootView, id);
            if (guidelineRight == null) {
                break missingId;
            }

            id = R.id.guidelineTop;
            Guideline guidelineTop = ViewBindings.findChildViewById(rootView, id);
            if (guidelineTop == null) {
                break missingId;
            }

            // rootView is cast a second time here; the same cast already succeeded above, so it
            // cannot fail at this point.
            return new CueCameraControlsAniBinding((ConstraintLayout) rootView, animateLayout,
                    cueCameraControlsModeLabelPlaceholder, cueLsMainCameraPlaceholder,
                    cueLsSwitchCameraPlaceholder, cueLsSwitchFrontBackPlaceholder, groundView,
                    guidelineLeft, guidelineRight, guidelineTop);
        }
        // getResourceName turns the numeric ID into its package:type/name string for the message,
        // so a missing ground view is reported by its ground_view resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
