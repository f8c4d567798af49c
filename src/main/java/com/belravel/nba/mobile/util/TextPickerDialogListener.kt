package com.belravel.nba.mobile.util

/** What a TextPicker reports: the value picked, or the value shown when it was cancelled. */
interface TextPickerDialogListener {
    fun onSelection(value: String)
    fun onCancellation(value: String)
}
