package com.torsano.pager

import com.torsano.ui.pager.StorytellerClipsFragment

class EmbeddedCategoryIdGetter(private val fragment: StorytellerClipsFragment) : () -> String? {
    /**
     * Throws IllegalStateException when the fragment has no arguments; a missing key gives null.
     */
    override fun invoke(): String? {
        // Retrieve the embedded category id from the fragment's arguments.
        return fragment.requireArguments().getString("ARG_CLIP_EMBEDDED_CATEGORY_ID")
    }
}
