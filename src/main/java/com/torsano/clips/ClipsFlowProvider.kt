/*
 * Builds a ProfileClipsFlow for one external id from a callback flow of followed categories,
 * produced from the user attributes shared prefs behind the repository.
 */
package com.torsano.clips

import com.torsano.clips2.ClipsRepository
import com.torsano.clips2.ProfileClipsFlow
import com.torsano.clips2.UserAttributesStore
import com.torsano.userattributes.FollowedCategoriesProducer
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

internal class ClipsFlowProvider(
    private val clipsRepository: ClipsRepository
) {
    fun observeFollowState(externalId: String): ProfileClipsFlow {
        // the flow comes from the user attributes store behind the repository's prefs data source
        val store = clipsRepository.clipsPrefsDataSource as UserAttributesStore
        val followingFlow = callbackFlow {
            // callbackFlow is cold, so each collector starts its own producer.
            FollowedCategoriesProducer(store.userAttributesSharedPrefs).produce(this)
        }

        @Suppress("UNCHECKED_CAST")
        return ProfileClipsFlow(followingFlow as Flow<Set<String>>, externalId)
    }
}
