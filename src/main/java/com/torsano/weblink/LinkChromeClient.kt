package com.torsano.weblink

import android.content.ActivityNotFoundException
import android.content.res.ColorStateList
import android.net.Uri
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.torsano.ui.link.LinkActivity

/**
 * Shows loading progress in the header's bar and opens the file chooser for file inputs.
 */
class LinkChromeClient(
    private val activity: LinkActivity,
) : WebChromeClient() {

    override fun onProgressChanged(view: WebView, newProgress: Int) {
        val colors = activity.linkColors()
        activity.binding.storytellerLinkProgressBar.run {
            progressTintList = ColorStateList.valueOf(colors.loader)
            progressBackgroundTintList = ColorStateList.valueOf(colors.progressBackground)
            progress = newProgress
            visibility = if (newProgress < 100) View.VISIBLE else View.GONE
        }
    }

    override fun onShowFileChooser(
        webView: WebView,
        filePathCallback: ValueCallback<Array<Uri>>,
        fileChooserParams: FileChooserParams
    ): Boolean {
        // A chooser still open gets no files, as the WebView allows one pending callback.
        activity.filePathCallback?.onReceiveValue(null)
        activity.filePathCallback = filePathCallback
        return try {
            activity.resultLauncher.launch(fileChooserParams.createIntent())
            true
        } catch (e: ActivityNotFoundException) {
            activity.filePathCallback = null
            false
        }
    }
}
