/*
 * Refreshes the stories data model for this view model's story and page.
 */
package com.torsano.ui.pager.pages

internal suspend inline fun StoryPageViewModel2.toggleStoryData(value: Boolean) {
    dataSource.storiesDataModel.refresh(
        storyId, pageId
    )
}
