/*
 * Groups the stories data model, dispatchers, ad dependency objects and two should-request use
 * cases with the coroutine state that ad work shares: a supervised scope, a loading flag and a
 * readiness deferred.
 */
package com.torsano.ads

import com.torsano.usecases.PageAdsDependencies
import com.torsano.usecases.PagesWithAdsDependencies
import com.torsano.usecases.ShouldRequestAdForPageUseCase
import com.torsano.usecases.ShouldRequestAdForStoryUseCase
import com.torsano.usecases.StoriesWithAdsDependencies
import com.torsano.usecases.StoryAdsDependencies
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlinx.coroutines.SupervisorJob

internal class AdsCoordinator(
    val storiesDataModel: StoriesDataModel,
    parentContext: CoroutineContext,
    main: MainCoroutineDispatcher,
    val loadAdsBetweenStoriesUseCase: StoryAdsDependencies,
    val loadAdsBetweenPagesUseCase: PageAdsDependencies,
    val updateStoriesWithAdsUseCase: StoriesWithAdsDependencies,
    val updatePagesWithAdsUseCase: PagesWithAdsDependencies,
    val shouldRequestAdForStoryUseCase: ShouldRequestAdForStoryUseCase,
    val shouldRequestAdForPageUseCase: ShouldRequestAdForPageUseCase
) {
    /**
     * The main dispatcher is stored under the wider CoroutineDispatcher type.
     */
    val mainDispatcher: CoroutineDispatcher = main
    // The parent job is optional: a context without a Job yields a root supervisor
    val supervisorJob: CompletableJob = SupervisorJob(parent = parentContext[Job])
    /**
     * The supervisor job replaces any Job from the parent context, so a failing child does not
     * cancel its siblings, while cancelling the parent job still cancels this scope.
     */
    val scope: CoroutineScope = CoroutineScope(context = parentContext+supervisorJob)
    /**
     * Starts false and can be read and flipped from any thread without a lock.
     */
    val isLoading: AtomicBoolean = AtomicBoolean(false)
    /**
     * CompletableDeferred(Unit) is already complete, so awaiting it returns at once until a new,
     * incomplete deferred is assigned.
     */
    var ready: CompletableDeferred<Unit> = CompletableDeferred(Unit)
}
