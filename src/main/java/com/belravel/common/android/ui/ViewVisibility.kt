@file:JvmName("ViewVisibility")

package com.belravel.common.android.ui

import android.view.View

/** Makes the view visible. */
fun show(view: View?) {
    view?.visibility = View.VISIBLE
}

/** Takes the view out of the layout. */
fun hide(view: View?) {
    view?.visibility = View.GONE
}

@JvmName("showView")
fun View.show() = show(this)

@JvmName("hideView")
fun View.hide() = hide(this)
