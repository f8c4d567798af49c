package com.belravel.common.android.ui

import android.view.View

/** The extension form of show(view). */
fun View.show() = show(this)

/** The extension form of hide(view). */
fun View.hide() = hide(this)
