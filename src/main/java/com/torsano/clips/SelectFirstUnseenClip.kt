/*
 * Picks the first non-placeholder clip whose externalId equals clipId, or else the first
 * non-placeholder clip, and passes its id to removeStory; if there are no non-placeholder clips,
 * it throws ClipNotFoundException.
 */
package com.torsano.clips

import com.torsano.clip2.Clip
import com.torsano.clips2.ClipsRepository

class SelectFirstUnseenClip(
    private val clipSelector: ClipSelector,
    private val clipId: String,
) {

    suspend fun run() {
        val clips = ((clipSelector.clipsRepository as ClipsRepository).clipsInMemoryDataSource.status.value as List<Clip>).filter { !it.isPlaceholder }
        // The match compares externalId, not id, against clipId.
        val target = clips.firstOrNull {it.externalId == clipId} ?: clips.firstOrNull() ?: throw ClipNotFoundException(clipId)
        val targetId = target.id
            (clipSelector.clipsRepository as ClipsRepository).clipsInMemoryDataSource.removeStory(targetId)
    }
}
