/*
 * Supplies the link screen's colours, read fresh from the activity on each call.
 */
package com.torsano.weblink

import com.torsano.ui.link.LinkActivity

class ColorsInitializer(
    private val activity: LinkActivity,
) : () -> LinkColors {
    override fun invoke(): LinkColors = activity.linkColors()
}
