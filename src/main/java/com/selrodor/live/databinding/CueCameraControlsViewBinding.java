/*
 * Binds the views of the cue_camera_controls_view layout to typed fields. inflate builds the
 * layout and passes its root to bind, which looks up each required child by id and builds the
 * binding only when every one is found. The animate_include child is wrapped in its own binding
 * class rather than held as a plain view. A missing view ends the lookup and throws a
 * NullPointerException that names its resource.
 */
package com.selrodor.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.selrodor.live.R;

/**
 * View binding for cue_camera_controls_view.
 */
public final class CueCameraControlsViewBinding implements ViewBinding {
    /**
     * The layout's root, returned by getRoot; bind casts the view it receives to FrameLayout.
     */
    @NonNull
    private final FrameLayout rootView;

    /**
     * A binding for the included animation layout, not a view, so its children are reached through
     * it.
     */
    @NonNull
    public final CueCameraControlsAniBinding animateInclude;

    @NonNull
    public final TextView cueCameraControlsModeLabel;

    @NonNull
    public final ImageView cueLsMainCameraAction;

    @NonNull
    public final LottieAnimationView cueLsSaveAnimation;

    @NonNull
    public final ImageView cueLsSwitchCameraMode;

    @NonNull
    public final ImageView cueLsSwitchFrontBackCamera;

    @NonNull
    public final LinearLayout mainLayout;

    /**
     * Private, so instances come only from bind after every view has been found.
     */
    private CueCameraControlsViewBinding(@NonNull FrameLayout rootView,
            @NonNull CueCameraControlsAniBinding animateInclude,
            @NonNull TextView cueCameraControlsModeLabel, @NonNull ImageView cueLsMainCameraAction,
            @NonNull LottieAnimationView cueLsSaveAnimation, @NonNull ImageView cueLsSwitchCameraMode,
            @NonNull ImageView cueLsSwitchFrontBackCamera, @NonNull LinearLayout mainLayout) {
        this.rootView = rootView;
        this.animateInclude = animateInclude;
        this.cueCameraControlsModeLabel = cueCameraControlsModeLabel;
        this.cueLsMainCameraAction = cueLsMainCameraAction;
        this.cueLsSaveAnimation = cueLsSaveAnimation;
        this.cueLsSwitchCameraMode = cueLsSwitchCameraMode;
        this.cueLsSwitchFrontBackCamera = cueLsSwitchFrontBackCamera;
        this.mainLayout = mainLayout;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CueCameraControlsViewBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root is inflated detached, so layout parameters on the layout's root
        // element are not resolved against any parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CueCameraControlsViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false lets the parent supply only layout parameters. The
        // root is added by hand when asked, so bind always gets the layout's own root, never the
        // parent.
        View root = inflater.inflate(R.layout.cue_camera_controls_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CueCameraControlsViewBinding bind(@NonNull View rootView) {
        // Holds the id currently being looked up, so after a break it names the view that was
        // missing.
        int id;
        // Any failed lookup breaks out of this labeled block straight to the error below. Reaching
        // the return means all seven lookups succeeded.
        missingId: {
            id = R.id.animate_include;
            View animateInclude = ViewBindings.findChildViewById(rootView, id);
            if (animateInclude == null) {
                break missingId;
            }
            // The included view is wrapped by its own binding class before the next lookup.
            CueCameraControlsAniBinding binding_animateInclude = CueCameraControlsAniBinding.bind(animateInclude);

            id = R.id.cue_camera_controls_mode_label;
            TextView cueCameraControlsModeLabel = ViewBindings.findChildViewById(rootView, id);
            if (cueCameraControlsModeLabel == null) {
                break missingId;
            }

            id = R.id.cue_ls_main_camera_action;
            ImageView cueLsMainCameraAction = ViewBindings.findChildViewById(rootView, id);
            if (cueLsMainCameraAction == null) {
                break missingId;
            }

            id = R.id.cue_ls_save_animation;
            LottieAnimationView cueLsSaveAnimation = ViewBindings.findChildViewById(rootView, id);
            if (cueLsSaveAnimation == null) {
                break missingId;
            }

            id = R.id.cue_ls_switch_camera_mode;
            ImageView cueLsSwitchCameraMode = ViewBindings.findChildViewById(rootView, id);
            if (cueLsSwitchCameraMode == null) {
                break missingId;
            }

            id = R.id.cue_ls_switch_front_back_camera;
            ImageView cueLsSwitchFrontBackCamera = ViewBindings.findChildViewById(rootView, id);
            if (cueLsSwitchFrontBackCamera == null) {
                break missingId;
            }

            id = R.id.main_layout;
            LinearLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
            if (mainLayout == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the given root is not a FrameLayout.
            return new CueCameraControlsViewBinding((FrameLayout) rootView, binding_animateInclude,
                    cueCameraControlsModeLabel, cueLsMainCameraAction, cueLsSaveAnimation,
                    cueLsSwitchCameraMode, cueLsSwitchFrontBackCamera, mainLayout);
        }
        // getResourceName gives the full package:type/entry name of the last id tried, for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
