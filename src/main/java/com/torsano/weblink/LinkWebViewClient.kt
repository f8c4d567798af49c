package com.torsano.weblink

import android.graphics.Bitmap
import android.net.Uri
import android.webkit.WebView
import android.webkit.WebViewClient
import com.torsano.ui.link.LinkActivity

/**
 * Keeps the header's title (page title) and subtitle (host) and the history buttons in step with
 * the page shown.
 */
class LinkWebViewClient(
    private val activity: LinkActivity,
) : WebViewClient() {

    override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
        activity.binding.storytellerLinkSubTitle.text = url?.let { Uri.parse(it).host } ?: ""
        activity.updateNavigationButtons()
    }

    override fun onPageFinished(view: WebView, url: String?) {
        activity.binding.storytellerLinkTitle.text = view.title ?: ""
        activity.binding.storytellerLinkSubTitle.text = url?.let { Uri.parse(it).host } ?: ""
        activity.updateNavigationButtons()
    }
}
