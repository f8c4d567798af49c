package com.torsano.clips

import com.torsano.ads.api.AdsSourceContract
import com.torsano.clip2.Clip
import com.torsano.clips2.ClipsRepository

class SelectClipUseCase(
    val clipsRepository: AdsSourceContract
) {
    /**
     * Throws ClipNotFoundException when no clip has this id; otherwise the id is passed to
     * deleteStory, which makes that clip the current one.
     */
    suspend fun selectClip(id: String) {
        val clips =
            (clipsRepository as ClipsRepository).clipsInMemoryDataSource.status.value as List<Clip>

        if (clips.find { it.id == id } == null) {
            throw ClipNotFoundException(id)
        }

        (clipsRepository as ClipsRepository).clipsInMemoryDataSource.deleteStory(id)
    }
}
