/*
 * Builds one onboarding page that asks for a group of permissions. newInstance packs the page's
 * required flag, permission list, position and page count into the arguments, and onAttach looks
 * up the host listener. onViewCreated then picks the animation, colours and texts from the first
 * permission in the list. The submit button, and the skip button when the page is not required,
 * report the same permission array and position back through the listener. The listener is cleared
 * in onDetach, so clicks reach it only while the fragment is attached.
 */
package com.selrodor.live.fragments;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.airbnb.lottie.LottieAnimationView;
import com.selrodor.live.R;
import com.selrodor.live.utils.SupportFragmentUtils;
import com.selrodor.live.utils.cue.CUESettings;

import java.util.Arrays;

public class CUEOnboardingPageFragment extends Fragment {
    public static final String ARG_REQUIRED = "arg:required";
    public static final String ARG_PERM = "arg:perm";
    public static final String ARG_POSITION = "arg:position";
    public static final String ARG_PAGES = "arg:pages";

    public OnOnboardingPageSubmitListener mListener;

    /**
     * onViewCreated reads these arguments back. The permission array stored here must be non-null
     * and must start with a permission that has a resource case there, or view setup throws
     * IllegalArgumentException.
     */
    public static CUEOnboardingPageFragment newInstance(final CUESettings.PermissionPage pg, int position, int size) {
        // 8 is only an initial capacity hint; four entries are stored.
        final Bundle bn = new Bundle(8);

        bn.putBoolean(ARG_REQUIRED, pg.required);
        bn.putStringArray(ARG_PERM, pg.permissions);
        bn.putInt(ARG_POSITION, position);
        bn.putInt(ARG_PAGES, size);

        final CUEOnboardingPageFragment fg = new CUEOnboardingPageFragment();
        fg.setArguments(bn);
        return fg;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Looked up again on every attach because onDetach drops it; the click lambdas read this
        // field at click time rather than capturing its value.
        mListener = SupportFragmentUtils.getListener(this, OnOnboardingPageSubmitListener.class);
    }

    @Override
    public void onDetach() {
        mListener = null;
        super.onDetach();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.cue_fragment_onboarding_page, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final Bundle bn = getArguments();
        final String[] perm = bn.getStringArray(ARG_PERM);
        if (perm == null) throw new IllegalArgumentException("arg:perm shouldn't be null");

        // A missing flag defaults to true, so a page built without it gets no skip action from
        // this code.
        final boolean required = bn.getBoolean(ARG_REQUIRED, true);

        final LottieAnimationView image = view.findViewById(R.id.cue_onboarding_image);
        final TextView title = view.findViewById(R.id.cue_onboarding_title);
        final TextView description = view.findViewById(R.id.cue_onboarding_description);
        final Button submit = view.findViewById(R.id.cue_onboarding_submit);

        //based on first permission
        switch (perm[0]) {
            case Manifest.permission.CAMERA:
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                image.setAnimation(R.raw.cue_onboard_camera);
                image.setBackgroundResource(R.color.cue_onboarding_image_background_camera);

                title.setText(R.string.cue_onboarding_title_camera);
                description.setText(R.string.cue_onboarding_description_camera);
                submit.setText(R.string.cue_onboarding_submit_camera);
                break;
            case Manifest.permission.RECORD_AUDIO:
                image.setAnimation(R.raw.cue_onboard_mic);
                image.setBackgroundResource(R.color.cue_onboarding_image_background_mic);

                title.setText(R.string.cue_onboarding_title_mic);
                description.setText(R.string.cue_onboarding_description_mic);
                submit.setText(R.string.cue_onboarding_submit_mic);
                break;
            case CUESettings.PERM_EVENT:
                image.setAnimation(R.raw.cue_onboard_event);
                image.setBackgroundResource(R.color.cue_onboarding_image_background_event);

                title.setText(R.string.cue_onboarding_title_event);
                description.setText(R.string.cue_onboarding_description_event);
                submit.setText(R.string.cue_onboarding_submit_event);
                break;
            default:
                throw new IllegalArgumentException("Fail to find resources for permissions " + Arrays.toString(perm));
        }

        // Position is read once and captured by both click handlers, so the listener can tell
        // pages apart.
        final int position = getArguments().getInt(ARG_POSITION);
        submit.setOnClickListener(v -> mListener.onPageSubmitClick(perm, position));

        final View skip = view.findViewById(R.id.cue_onboarding_skip);
        // The skip view is only made visible and clickable here; for required pages its layout
        // defaults are left untouched.
        if (!required) {
            skip.setVisibility(View.VISIBLE);
            skip.setOnClickListener(v -> mListener.onPageSkipClick(perm, position));
        }
    }

    public interface OnOnboardingPageSubmitListener {
        void onPageSubmitClick(String[] perm, int position);
        void onPageSkipClick(String[] perm, int position);
    }
}
