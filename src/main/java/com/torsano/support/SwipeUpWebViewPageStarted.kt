/*
 * Action marker that bundles a WebView with a nullable page URL and favicon.
 */
package com.torsano.support

import android.graphics.Bitmap
import android.webkit.WebView

data class SwipeUpWebViewPageStarted(val webView: WebView, val url: String?, val favicon: Bitmap?) : ActionMarker
