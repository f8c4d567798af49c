package com.torsano.weblink

import android.webkit.WebChromeClient
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.torsano.ui.link.LinkActivity

/**
 * Hands the files picked for a page's file input back to the WebView, once.
 */
class LinkResultCallback(
    private val activity: LinkActivity,
) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        activity.filePathCallback?.onReceiveValue(
            WebChromeClient.FileChooserParams.parseResult(result.resultCode, result.data)
        )
        activity.filePathCallback = null
    }
}
