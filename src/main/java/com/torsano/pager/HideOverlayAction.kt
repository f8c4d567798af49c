package com.torsano.pager

class HideOverlayAction(private val viewModel: StoriesViewModel) : () -> Unit {
    /**
     * storyItems.value must be a ClipShareViewModel or this cast throws.
     */
    override fun invoke() {
        (viewModel.storyItems.value as ClipShareViewModel).shareClip(false)
    }
}
