package com.torsano.ads

import com.torsano.ads3.AdData
import com.torsano.ads3.toStory

internal class InsertStoryAdAction(private val stories: AdsCoordinator, private val ad: AdData) : () -> Unit {

    override fun invoke() {
        val dependencies = stories.updateStoriesWithAdsUseCase
        val currentList =  dependencies.storiesDataModel.pagerStories.value
        val story = ad.toStory()
        val newList = currentList.toMutableList()
        // The ad goes right after the story whose id it carries
        val index = newList.indexOfFirst { it.id == ad.relatedId }
        // If no story has ad.relatedId, the list is written back unchanged, but the ad story still
        // goes to addStories.
        if (index != -1) {
            // For example, a matching story at index 2 puts the ad at index 3.
            newList.add(index + 1, story)
        }
        dependencies.storiesDataModel.pagerStories.value = newList
        dependencies.storiesDataModel.addStoriesData(listOf(story))
    }

}
