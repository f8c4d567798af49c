package com.torsano.weblink

import com.torsano.ui.link.LinkActivity

/**
 * The link to show, as support/LinkNavigator puts it in the intent; empty when absent.
 */
class UrlInitializer(
    private val activity: LinkActivity,
) : () -> String {
    override fun invoke(): String = activity.intent.getStringExtra("ARG_LINK_URL") ?: ""
}
