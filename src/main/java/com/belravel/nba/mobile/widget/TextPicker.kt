package com.belravel.nba.mobile.widget

import android.app.AlertDialog
import android.content.Context
import com.belravel.nba.mobile.util.TextPickerDialogListener

/** A dialog listing the values; a tap picks one, cancelling picks none. */
class TextPicker(
    private val context: Context,
    private val values: MutableList<String>,
    private val listener: TextPickerDialogListener
) {
    fun showTextPicker() {
        AlertDialog.Builder(context)
            .setItems(values.toTypedArray()) { _, which -> listener.onSelection(values[which]) }
            .setOnCancelListener { listener.onCancellation(values.first()) }
            .show()
    }
}
