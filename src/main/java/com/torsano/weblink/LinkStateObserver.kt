package com.torsano.weblink

import androidx.lifecycle.Observer
import com.torsano.ui.link.LinkActivity

/**
 * Makes the observer that loads the link the view model posts.
 */
class LinkStateObserver(
    private val activity: LinkActivity,
) : () -> Observer<Any> {
    override fun invoke(): Observer<Any> = Observer { value ->
        if (value is String && value.isNotEmpty()) {
            activity.binding.storytellerLinkWebView.loadUrl(value)
        }
    }
}
