package com.selrodor.live.fragments;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.selrodor.live.model.CUETone;

/**
 * Base for fragments that can be opened by a tone stored in the arguments under BUNDLE_ARG_TONE.
 */
public abstract class CUEToneTriggerableFragment extends CUEDataFragment {
    protected static final String BUNDLE_ARG_TONE = "cue:tone";

    /**
     * When tone is required, it'll crash with IllegalArgumentException when this fragment isn't
     * received any tone by bundle.
     *
     * @return true if tone is required, otherwise false.
     */
    public boolean isToneRequired() {
        return false;
    }

    @Nullable
    public CUETone getTone() {
        final Bundle bn = getArguments();
        // When the tone is optional, missing arguments or a missing tone both give null.
        if (!isToneRequired()) {
            return bn != null ? (CUETone) bn.getParcelable(BUNDLE_ARG_TONE) : null;
        }

        if (bn == null) throw new IllegalStateException("Missed mandatory argument " + BUNDLE_ARG_TONE);

        final CUETone tone = bn.getParcelable(BUNDLE_ARG_TONE);
        if (tone == null) throw new IllegalArgumentException(BUNDLE_ARG_TONE + " shouldn't be null");

        return tone;
    }

    /**
     * After this, a subclass that requires a tone throws on its next getTone call.
     */
    public void clearTone() {
        final Bundle bn = getArguments();
        if (bn != null) {
            bn.remove(BUNDLE_ARG_TONE);
        }
    }

    public abstract boolean isRunning();
}
