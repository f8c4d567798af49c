/*
 * Builds a QuizViewModelFactory from the holder's event source and its lazy values, so each lazy
 * is initialized here if it has not been already.
 */
package com.torsano.ui.pager.pages

import com.torsano.ads.StorytellerDataSource

internal class PlaybackModelCreator(
    private val holder: QuizFragment
): (() -> QuizViewModelFactory) {
    override fun invoke(): QuizViewModelFactory {
        val modelFactory = holder.eventSource
        val storyId = holder.storyIdLazy.value
        val pageId = holder.pageIdLazy.value
        val mode = holder.playbackModeLazy.value.mode
        val pageViewModel = holder.sessionViewModelLazy.value
        // The cast throws ClassCastException if the data source is not a StorytellerDataSource.
        val sdk  = holder.dataSourceLazy.value as StorytellerDataSource
        val scope = holder.scopeLazy.value
        return QuizViewModelFactory(modelFactory, sdk, pageViewModel, storyId, pageId, mode, scope)
    }
}
