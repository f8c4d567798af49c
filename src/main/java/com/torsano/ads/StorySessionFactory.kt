/*
 * Builds a new AdsCoordinator on each call from the data source's stories data model, scope
 * context, main dispatcher and ad use cases, so every coordinator works on that same model.
 */
package com.torsano.ads

internal class StorySessionFactory(
    private val dataSource: StorytellerDataSource,
) : () -> AdsCoordinator {
    override fun invoke(): AdsCoordinator =
        AdsCoordinator(
            storiesDataModel = dataSource.storiesDataModel,
            parentContext = dataSource.dataSourceScope.coroutineContext,
            main = dataSource.mainDispatcher,
            loadAdsBetweenStoriesUseCase = dataSource.loadAdsBetweenStoriesUseCase,
            loadAdsBetweenPagesUseCase = dataSource.loadAdsBetweenPagesUseCase,
            updateStoriesWithAdsUseCase = dataSource.updateStoriesWithAdsUseCase,
            updatePagesWithAdsUseCase = dataSource.updatePagesWithAdsUseCase,
            shouldRequestAdForStoryUseCase = dataSource.shouldRequestAdForStoryUseCase,
            shouldRequestAdForPageUseCase = dataSource.shouldRequestAdForPageUseCase,
        )
}
