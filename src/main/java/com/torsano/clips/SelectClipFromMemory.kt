/*
 * Selects, through SelectClipUseCase, the first non-ad clip whose id differs from the given one.
 */
package com.torsano.clips

import com.torsano.clip2.Clip
import com.torsano.repository.StoryRepository

class SelectClipFromMemory(
    val clipsInMemoryDataSource: StoryRepository,
    val selectClipUseCase: SelectClipUseCase
) {
    suspend fun selectFirstMatchingClip(id: String?) {
        val clips =
            (clipsInMemoryDataSource.status.value as List<Clip>).filter { !it.isAd }
        // First regular clip other than the given one
        val foundClip = clips.find { it.id != id }
        // For example, non-ad ids [a, b] with id a select b, and [a] with id a selects a; with no
        // such clip and a null id, the method returns without selecting.
        val clipId = foundClip?.id ?: id ?: return
        selectClipUseCase.selectClip(clipId)
    }
}
