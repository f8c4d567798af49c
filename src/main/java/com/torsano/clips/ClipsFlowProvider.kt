package com.torsano.clips

import com.torsano.clips2.ClipsRepository
import com.torsano.clipsdata.ClipsRepositoryImpl
import com.torsano.clips2.ProfileClipsFlow

internal class ClipsFlowProvider(
    private val clipsRepository: ClipsRepository
) {
    fun observeClips(profileId: String): ProfileClipsFlow {
        // the flow comes from the user attributes store behind the repository's category data source
        val repository = clipsRepository as ClipsRepositoryImpl
        val followingFlow = repository.categoryClipsDataSource.userAttributesStore.followingFlow()

        return ProfileClipsFlow(followingFlow, profileId)
    }
}
