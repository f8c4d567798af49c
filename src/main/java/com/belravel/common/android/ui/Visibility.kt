package com.belravel.common.android.ui

import android.view.View

/** Shows the view. */
fun show(view: View) {
    view.visibility = View.VISIBLE
}

/** Hides the view, freeing its space. */
fun hide(view: View) {
    view.visibility = View.GONE
}
