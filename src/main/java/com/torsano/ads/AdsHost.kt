package com.torsano.ads

import kotlinx.coroutines.flow.update

/**
 * The ads side of a data source's pager start.
 */
internal class AdsHost(private val dataSource: StorytellerDataSource) {
    /**
     * Strips the ads of an earlier start from the pager stories, so each start begins ad-free; the ads for
     * [categories] are placed again between the stories by the ads coordinator.
     */
    fun startAds(categories: List<String>) {
        dataSource.storiesDataModel.pagerStories.update { stories -> stories.filterNot { it.isAd } }
    }
}
