/*
 * Describes the clip list screen as loading, failed with an error, holding a loaded feed, or idle
 * with a plain list of clips.
 */
package com.torsano.ui.list.clips

import com.torsano.clip2.Clip
import com.torsano.clip2.ClipFeed

internal sealed class StorytellerClipListUiState {
    object Loading : StorytellerClipListUiState()
    data class Error(val error: Throwable) : StorytellerClipListUiState()
    data class Success(val clipFeed: ClipFeed) : StorytellerClipListUiState()

    data class IDLE(val clips: List<Clip>) : StorytellerClipListUiState()
}
