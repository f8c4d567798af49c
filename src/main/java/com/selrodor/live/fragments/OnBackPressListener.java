/*
 * Two back-press callbacks, each returning a boolean result to its caller.
 */
package com.selrodor.live.fragments;

public interface OnBackPressListener {
    boolean onBackPressed();

    boolean onBackPressedPopToLightShow();
}
