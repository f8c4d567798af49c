package com.belravel.nba.mobile.accounts

import android.app.Activity
import android.webkit.WebView
import java.lang.ref.WeakReference

/** The app's side of a web page's JavaScript bridge: the screen and WebView it serves, while they live. */
open class YCNativeWebInterface(activity: Activity, web: WebView) {
    private val activityReference = WeakReference(activity)
    private val webReference = WeakReference(web)

    val activityRef: Activity?
        get() = activityReference.get()

    val webView: WebView?
        get() = webReference.get()
}
