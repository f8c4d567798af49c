package com.torsano.ui.pager.pages

class PlaybackModelCreator(
    private val holder: QuizFragment
): (() -> QuizViewModelFactory) {
    /**
     * Reads holder state on each call, so the factory gets current values, not those at
     * construction.
     */
    override fun invoke(): QuizViewModelFactory {
        val modelFactory = holder.modelFactory
        val storyId = holder.storyId
        val pageId = holder.pageId
        val mode = holder.playbackMode.mode
        val pageViewModel = holder.storyViewModel
        val sdk  = holder.session
        val scope = holder.scope
        return QuizViewModelFactory(modelFactory, sdk, pageViewModel, storyId, pageId, mode, scope)
    }
}
