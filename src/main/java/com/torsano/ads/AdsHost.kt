package com.torsano.ads

import com.torsano.ads3.AdData
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The ads side of a data source's pager start.
 */
internal class AdsHost(private val dataSource: StorytellerDataSource) {
    private var adsJob: Job? = null
    private var pageAdsJob: Job? = null

    /**
     * Strips the ads of an earlier start from the pager stories, so each start begins ad-free; the ads for
     * [categories] are placed again between the stories by the ads coordinator.
     */
    fun startAds(categories: List<String>) {
        dataSource.storiesDataModel.pagerStories.update { stories -> stories.filterNot { it.isAd } }
        // Each story the pager makes active may get an ad placed after it, as the coordinator's use cases decide.
        val coordinator = dataSource.adsCoordinator.value
        adsJob?.cancel()
        adsJob = coordinator.scope.launch {
            FilteredAdsFlow(MappedAdsFlow(dataSource.storiesDataModel.activeStoryState.filterNotNull(), coordinator), coordinator, categories)
                .collect { SessionCollector(coordinator).collect(it as AdData) }
        }
        // Each page the pager makes active may get an ad page placed after it.
        val model = dataSource.storiesDataModel
        pageAdsJob?.cancel()
        pageAdsJob = coordinator.scope.launch {
            ListedAdsFlow(TransformedAdsFlow(model.activeStoryState.combine(model.activeStoryFlow) { story, page -> story to page }, coordinator),
                coordinator, categories)
                .collect { InsertAdCoroutine(coordinator)(it as AdData) }
        }
    }
}
