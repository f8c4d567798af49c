/*
 * Rebuilds the repository's shared clip ids from the viewed clips kept in the preference store,
 * then persists the repository.
 */
package com.torsano.usecases2

import com.torsano.content.Handler2
import com.torsano.content.UserStatusRepository
import com.torsano.preferences.PreferenceService
import com.torsano.preferences.Store

class ReadStatusSyncer(
    val readStatusService: Store,
    val statusRepo: Handler2
) {

    fun syncReadStatus() {
        val readStatus = (readStatusService as PreferenceService).getUserStatusStore()

        val statusRepository = statusRepo as UserStatusRepository
        synchronized(statusRepository) {
            // The old ids are cleared first, so afterwards the set holds only stored ids; a null
            // store leaves it empty.
            statusRepository.sharedClipIds.clear()
        }

        (readStatus.viewedClipsStore ?: setOf()).forEach {
            (statusRepo as UserStatusRepository).addSharedClipId(it)
        }
        (statusRepo as UserStatusRepository).persist()
    }
}
