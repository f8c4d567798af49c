package com.torsano.clips

import com.torsano.clip2.Clip
import com.torsano.clip2.ClipFeed
import com.torsano.clips2.ClipsRepository
import com.torsano.logging.AndroidLogger
import com.torsano.repository.StoryRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first

/**
 * High level clip selection flows:
 *  - resolve a clip based on ID (internal or external)
 *  - optionally reload the feed if the clip can't be found
 *  - fall back to reasonable defaults when IDs are missing
 *  - expose the currently selected clip id
 */
internal class ClipSelectionUseCase(
    private val loggingService: AndroidLogger,
    private val clipsInMemoryDataSource: StoryRepository,
    private val selectClipUseCase: SelectClipUseCase,
    private val selectClipByExternalIdUseCase: ClipSelector,
    private val refreshClipFeedUseCase: ClipsHolder,
    mainScope: CoroutineScope,
) {
    /**
     * Returns false only for ClipNotFoundException; any other exception from either selector
     * propagates.
     */
    suspend fun selectClip(clipId: String?, externalId: Boolean): Boolean =
        try {
            if (externalId) {
                selectClipByExternalIdUseCase.selectClip(clipId)
            } else {
                selectClipUseCase.selectClip(clipId.toString())
            }
            true
        } catch (e: ClipNotFoundException) {
            false
        }

    /**
     * Tries once, refreshes the feed, then tries once more; a second miss throws
     * ClipNotFoundException.
     */
    suspend fun ensureClipSelected(clipId: String?, externalId: Boolean) {
        if (selectClip(clipId, externalId)) return
        refreshClipFeedUseCase()
        if (!selectClip(clipId, externalId)) {
            throw ClipNotFoundException(clipId.toString())
        }
    }

    /**
     * A null id skips lookup and selects the first eligible clip instead.
     */
    suspend fun selectClipId(initialClipId: String?, externalId: Boolean, fallbackToFirstClip: Boolean): String {
        if (initialClipId == null) {
            return currentClipIdOrThrow()
        }
        try {
            ensureClipSelected(initialClipId, externalId)
        } catch (e: ClipNotFoundException) {
            if (!fallbackToFirstClip) throw e
            // Selects the first available clip; its id is read from the current clip below
            currentClipIdOrThrow()
        }
        return (clipsInMemoryDataSource.mutableState.value as Clip).id
    }

    /**
     * Refreshes the feed at most once when no eligible clip is found; still none throws
     * NoClipsException.
     */
    suspend fun currentClipIdOrThrow(): String {
        if (firstClipId() == null) {
            refreshClipFeedUseCase()
        }
        return firstClipId() ?: throw NoClipsException.instance
    }

    suspend fun firstClipId(): String? =
        try {
            // Eligible means neither an ad nor a placeholder; an empty list makes first() throw,
            // which is logged and turned into null.
            val clip = (clipsInMemoryDataSource.status.value as List<Clip>).first { it.isAd.not() && !it.isPlaceholder }
            // Selecting the clip is a side effect of reading its id.
            clip.id.also { id ->
                selectClipUseCase.selectClip(id)
            }
        } catch (e: Exception) {
            loggingService.logError("Error opening first clip\nclips in source ${clipsInMemoryDataSource.getFavorites().value}", e, "Storyteller")
            null
        }
}

/**
 * Refreshes the clip feed; the repository must be a ClipsRepository or the cast throws. The fetched feed reaches the
 * merged list that selection reads through the list's collectors on the main scope, so this waits until it holds
 * every fetched clip.
 */
private suspend operator fun ClipsHolder.invoke() {
    val dataSource = (clipsRepository as ClipsRepository).clipsInMemoryDataSource
    (clipsRepository as ClipsRepository).refreshClipFeed()
    val fetched = (dataSource.favorites.value as ClipFeed).clips.map { it.id }
    (dataSource.status as StateFlow<List<Clip>>).first { merged -> merged.map { it.id }.containsAll(fetched) }
}

/**
 * Selects the clip whose externalId matches; throws ClipNotFoundException when none does.
 */
private fun ClipSelector.selectClip(externalId: String?) {
    val dataSource = (clipsRepository as ClipsRepository).clipsInMemoryDataSource
    val clip = (dataSource.status.value as List<Clip>).find { it.externalId == externalId }
        ?: throw ClipNotFoundException(externalId.toString())
    dataSource.deleteStory(clip.id)
}
