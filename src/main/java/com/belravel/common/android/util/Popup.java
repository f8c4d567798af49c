package com.belravel.common.android.util;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

/** The app's dialogs. */
public final class Popup {
    private Popup() {
    }

    /** A two-choice dialog: each action runs on the button of the label that follows it. */
    public static void actionPopupNoCancel(Activity activity, String title, String message, Runnable action1, String label1,
                                           Runnable action2, String label2, boolean cancelable) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(label1, (dialog, which) -> action1.run())
                .setNegativeButton(label2, (dialog, which) -> action2.run())
                .setCancelable(cancelable)
                .show();
    }
}
