package com.belravel.common.android.util;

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
}
