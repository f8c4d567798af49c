/*
 * Downloads the page's file, then hands its content URI and MIME type, together with the story and
 * playback mode, to the share helper. If either step throws a RuntimeException, the error is
 * logged and the share loading flag is set to false.
 */
package com.torsano.pager

import com.torsano.domain.entities.pages.Page

internal suspend fun shareContentAction(
    viewModel: StoryPageViewModel,
    page: Page
) {
    try {
        val metaDataHolder = viewModel.downloadService.downloadFile(page.id, page.uri)
        viewModel.shareHelper.value.shareMediaStream(
            viewModel.pageState.story,
            page,
            metaDataHolder.contentUri,
            metaDataHolder.mimeType,
            viewModel.playbackMode
        )
    } catch (ex: RuntimeException) {
        viewModel.loggingService.error("Failed to download content to share", ex, "Storyteller")
        viewModel.shareLoadingFlow.value = false
    }
}
