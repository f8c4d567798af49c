/*
 * Builds StorytellerClipsController instances on request for an ads scope: it fetches the scope's
 * container from the registry, casts it to StorytellerComponent, takes its clips controller
 * provider and calls init with the component's theme before returning the provider's controller.
 * The manager forwards every other AdsContainerRegistry call to the injected registry through
 * delegation. Each provider builds its controller at most once under a lock and then sets an
 * AtomicBoolean. markClipAsReadForAll reads that flag so it reaches only controllers that exist.
 * The controller property must not be read before init, since the lateinit field behind it throws
 * until assigned.
 */
package com.torsano.ui.list.clips

import com.torsano.ads.AdsContainerRegistry
import com.torsano.ads.AdsKey
import com.torsano.ads.ScopeHandle
import com.torsano.analytics3.ClipViewTracker
import com.torsano.cache2.CacheListener
import com.torsano.clips.ClipCollectionClearer
import com.torsano.clips.ClipRepositoryHolder
import com.torsano.clips.ClipSelectionUseCase
import com.torsano.clips.ClipSelector
import com.torsano.clips.ClipsFlow
import com.torsano.clips.ClipsHolder
import com.torsano.clips.ClipsHolder2
import com.torsano.clips.CollectionAddUseCase
import com.torsano.clips.SelectClipFromMemory
import com.torsano.clips.SelectClipUseCase
import com.torsano.content.Handler2
import com.torsano.context.ContextThemeResolver
import com.torsano.di2.StorytellerComponent
import com.torsano.support.ImagePreloader
import com.torsano.ui.list.delegate.ClipDelegateController
import com.torsano.usecases.OrderClipsUseCase
import com.torsano.usecases2.LoggingStatusHolder
import com.torsano.usecases2.ReadStatusSyncer
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import javax.inject.Singleton

/**
 * One manager per injector scope, so the controller lookups below all go through the same registry
 * instance.
 */
@Singleton
internal class StorytellerClipsControllerManager @Inject constructor(
    private val dataSourceManager: AdsContainerRegistry,
) : AdsContainerRegistry by dataSourceManager {

    /**
     * Differs from existingControllerOf only in asking the registry through containerOf with a
     * scopeHandle; both casts throw ClassCastException if the registry returns another container
     * or provider type.
     */
    fun controllerOf(scope: AdsKey, scopeHandle: ScopeHandle):StorytellerClipsController {
        val component = dataSourceManager.containerOf(scope, scopeHandle) as StorytellerComponent
        val provider = component.clipsControllerProvider.get() as StorytellerClipsControllerProvider
        // init runs on every lookup, but only the first call on a provider builds the controller,
        // so a later theme passed here is ignored for that provider.
        provider.init(scope, component.theme.get() as ContextThemeResolver)
        return provider.controller
    }

    /**
     * Looks the container up with existingContainerOf by scope alone, then follows the same
     * provider and init steps as controllerOf.
     */
    fun existingControllerOf(scope: AdsKey):StorytellerClipsController {
        val component = dataSourceManager.existingContainerOf(scope) as StorytellerComponent
        val provider = component.clipsControllerProvider.get() as StorytellerClipsControllerProvider
        provider.init(scope, component.theme.get() as ContextThemeResolver)
        return provider.controller
    }

    /**
     * Marks a clip as read across all initialized components.
     *
     * @param clipId The ID of the clip to mark as read
     */
    fun markClipAsReadForAll(clipId: String) {
        // The cast below expects every component in the registry to be a StorytellerComponent.
        dataSourceManager.allComponents().forEach { component ->
            val storytellerComponent = component as StorytellerComponent
            // Only update components that have already been initialized
            val provider = storytellerComponent.clipsControllerProvider.get() as StorytellerClipsControllerProvider
            // Checking the flag first avoids reading the lateinit controller, which would throw
            // UninitializedPropertyAccessException for a provider whose init never ran.
            if (provider.initialized.get()) {
                provider.controller.markClipAsViewed(clipId)
            }
        }
    }

    /**
     * Holds the controller's dependencies from injection and builds the controller only in init,
     * because scope and themeHolder arrive at call time.
     */
    class StorytellerClipsControllerProvider @Inject constructor(
        private val videoPreloadService: CacheListener,
        private val clipPagerAnalyticsTracker: ClipViewTracker,
        private val refreshClipFeedUseCase: ClipsHolder,
        private val selectClipUseCase: SelectClipUseCase,
        private val selectClipByExternalIdUseCase: ClipSelector,
        private val orderClipsUseCase: OrderClipsUseCase,
        private val openClipByIdUseCase: ClipSelectionUseCase,
        private val clipDelegateController: ClipDelegateController,
        private val selectDifferentClipUseCase: SelectClipFromMemory,
        private val coroutineScope: CoroutineScope,
        private val setCollectionUseCase: ClipCollectionClearer,
        private val setSearchQueryUseCase: CollectionAddUseCase,
        private val getClipFeedUseCase: ClipsFlow,
        private val getClipByIdUseCase: ClipRepositoryHolder,
        private val storiesRepo: Handler2,
        private val markClipAsViewedUseCase: LoggingStatusHolder,
        private val sortedClipFeedUseCase: ClipsHolder2,
        private val loadingManager: ImagePreloader,
        private val syncLocalClipSavedStatusUseCase: ReadStatusSyncer,
    ) {
        /**
         * Becomes true after _controller is assigned and never goes back to false.
         */
        val initialized = AtomicBoolean(false)
        /**
         * Assigned only inside init; any read before that throws.
         */
        private lateinit var _controller: StorytellerClipsController

        /**
         * Exposes the controller without a lock; callers must have called init first, or must
         * check initialized.
         */
        val controller: StorytellerClipsController
            get() = _controller

        fun init(scope: AdsKey, themeHolder: ContextThemeResolver) {

            // Only the first caller builds the controller. Later calls
            // keep the first scope and themeHolder.
            synchronized(this) {
            // The check sits inside the lock, so two threads making a first call together build
            // just one controller.
            if (!initialized.get()) {

                _controller = StorytellerClipsController(
                    loadingManager = loadingManager,
                    clipDelegateController = clipDelegateController,
                    clipPagerAnalyticsTracker = clipPagerAnalyticsTracker,
                    refreshClipFeedUseCase = refreshClipFeedUseCase,
                    openClipByIdUseCase = openClipByIdUseCase,
                    setSortedClipFeedUseCase = sortedClipFeedUseCase,
                    selectDifferentClipByIdUseCase = selectDifferentClipUseCase,
                    getClipByIdUseCase = getClipByIdUseCase,
                    syncLocalClipSavedStatusUseCase = syncLocalClipSavedStatusUseCase,
                    markClipAsViewedUseCase = markClipAsViewedUseCase,
                    orderClipsUseCase = orderClipsUseCase,
                    statusRepo = storiesRepo,
                    coroutineScope = coroutineScope,
                    scope = scope,
                    getClipFeedUseCase = getClipFeedUseCase,
                    themeHolder = themeHolder,
                    setCollectionUseCase = setCollectionUseCase,
                    setSearchQueryUseCase = setSearchQueryUseCase,
                )
                // Set only after the assignment, so a thread that sees true without the lock, as
                // markClipAsReadForAll does, also sees the assigned controller.
                initialized.set(true)
            }
            }
        }

    }
}
