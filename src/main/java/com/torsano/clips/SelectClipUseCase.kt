package com.torsano.clips

import com.torsano.ads.api.AdsSourceContract
import com.torsano.clips2.ClipsRepository

class SelectClipUseCase(
    val clipsRepository: AdsSourceContract
) {
    /**
     * Throws ClipNotFoundException when no clip has this id; otherwise the id is passed to
     * removeStory.
     */
    suspend fun selectClip(id: String) {
        val clips =
            (clipsRepository as ClipsRepository).clipsInMemoryDataSource.getAllClips().value

        if (clips.find { it.id == id } == null) {
            throw ClipNotFoundException(id)
        }

        (clipsRepository as ClipsRepository).clipsInMemoryDataSource.removeStory(id)
    }
}
