package com.torsano.weblink

import androidx.lifecycle.Observer
import com.torsano.R
import com.torsano.ui.link.LinkActivity

/**
 * Makes the observer on which EXIT closes the browser with the slide-down animation.
 */
class ShareStateObserver(
    private val activity: LinkActivity,
) : () -> Observer<Any> {
    override fun invoke(): Observer<Any> = Observer { value ->
        if (value == Step.EXIT) {
            activity.finish()
            activity.overridePendingTransition(-1, R.anim.storyteller_slide_down)
        }
    }
}
