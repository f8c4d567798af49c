package com.belravel.common.android.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/** The app's message popups. */
public final class Popup {
    private Popup() {
    }

    /** A title and message with an OK button that runs the listener. */
    public static AlertDialog popup(Context context, DialogInterface.OnClickListener listener, String title, String message) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, listener)
                .create();
        dialog.show();
        return dialog;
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
