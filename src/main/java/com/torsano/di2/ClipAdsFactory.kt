/*
 * Builds a StoryRepository for Dagger on each get() call and chooses one of two implementations
 * from the AdsKey it receives. When the key carries both detail and title, it reuses the
 * repository held by an existing nested component and wraps it in ClipFeedDelegate. Otherwise it
 * constructs a new ClipRepository from the injected services.
 */
package com.torsano.di2

import com.torsano.ads.AdsKey
import com.torsano.ads.ClipsScope
import com.torsano.clip.ClipFeedDelegate
import com.torsano.clip.ClipRepository
import com.torsano.clips.ClipAdMerger
import com.torsano.clips.SettingsSource
import com.torsano.content.Cache2
import com.torsano.content.Registry
import com.torsano.content.Tracker
import com.torsano.repository.StoryRepository
import com.torsano.ui.list.clips.StorytellerClipsControllerManager

import dagger.internal.Factory
import dagger.internal.Preconditions

import javax.inject.Provider

import kotlinx.coroutines.CoroutineScope

internal class ClipAdsFactory(
    private val module: AppModule,
    private val scopeIdProvider: Provider<AdsKey>,
    private val clipsControllerManagerProvider: Provider<StorytellerClipsControllerManager>,
    private val mergeClipsWithAdsUseCaseProvider: Provider<ClipAdMerger>,
    private val runAdAlgorithmUseCaseProvider: Provider<SettingsSource>,
    private val inMemoryClipLikeServiceProvider: Provider<Cache2>,
    private val inMemoryClipShareServiceProvider: Provider<Registry>,
    private val inMemorySubtitlesServiceProvider: Provider<Tracker>,
    private val mainScopeProvider: Provider<CoroutineScope>
) : Factory<StoryRepository> {

    override fun get(): StoryRepository {
        // Every provider is resolved before the branch is chosen, so each call obtains the
        // dependencies of both branches.
        val scopeId = scopeIdProvider.get()
        val clipsControllerManager = clipsControllerManagerProvider.get()
        val mergeClipsWithAdsUseCase = mergeClipsWithAdsUseCaseProvider.get()
        val runAdAlgorithmUseCase = runAdAlgorithmUseCaseProvider.get()
        val clipLikeService = inMemoryClipLikeServiceProvider.get()
        val clipShareService = inMemoryClipShareServiceProvider.get()
        val subtitlesService = inMemorySubtitlesServiceProvider.get()
        val mainScope = mainScopeProvider.get()

        // The unwrapped key is used only for the container lookup; the detail and title checks
        // below read the original key.
        val castedScopeId = if (scopeId is ClipsScope) scopeId.collectionOnlyScope else scopeId

        // Both fields must be non-null. For example, a key with detail set and title null takes
        // the else branch and gets a new ClipRepository.
        val repository: StoryRepository = if (scopeId.detail != null && scopeId.title != null) {
            // The container must already exist and be a StorytellerComponent; a null or
            // differently typed result makes the cast throw.
            val nestedContainer =
                clipsControllerManager.existingContainerOf(castedScopeId) as StorytellerComponent
            val clipRepository = nestedContainer.mediaService.get() as StoryRepository
            ClipFeedDelegate(
                clipRepository, mergeClipsWithAdsUseCase, mainScope, scopeId.detail
            )
        } else {
            ClipRepository(
                mergeClipsWithAdsUseCase,
                runAdAlgorithmUseCase,
                mainScope,
                clipLikeService,
                clipShareService,
                subtitlesService
            )
        }

        // Dagger's check throws if the result is null, although both branches construct non-null
        // objects.
        return Preconditions.checkNotNullFromProvides(repository) as StoryRepository
    }
}
