/*
 * Fills a story page's title area from the first source that is present. In order, these are the
 * selected category's display title, the title drawable, an image loaded from the clip title
 * value, and the subtitle text. Any pending image load is disposed and the title text is cleared
 * first, so an earlier binding leaves no text behind.
 */
package com.torsano.pager

import android.view.View
import com.torsano.support.ImageRequestListener

// Coroutine body binding the title in StoryPageFragment
internal suspend fun TitleBindingCoroutine(fragment: StoryPageFragment, clip: ClipEmitState) {
        val titleState = clip as TitleState
        fragment.applyClipState(fragment, titleState)

        val titleDrawable = fragment.clipsController.value.titleDrawable.value
        val clipTitle = titleState.title
        val subTitle = titleState.subtitle

        val sharedViewModel = fragment.sharedViewModel()
        val category = sharedViewModel.selectedCategory.value

        fragment.disposable?.dispose()
        fragment.titleView().text = ""

        // Stage 1: Check category title (highest priority)
        val topicTitle = category?.displayTitle
        // A null or blank category title falls through to the next stage.
        if (topicTitle != null && topicTitle.isNotBlank()) {
            fragment.titleView().text = category?.displayTitle
            return
        }
        // Stage 2: Check title drawable
        if (titleDrawable != null) {
            // The thumbnail is made visible only here, and the other stages leave its visibility
            // unchanged.
            fragment.thumbnailView().setImageDrawable(titleDrawable)
            fragment.thumbnailView().visibility = View.VISIBLE
            return
        }
        // Stage 3: Check title image URL
        if (clipTitle != null && clipTitle.isNotBlank()) {
            // The subtitle is handed to the error handler of the image request. Only this stage
            // stores a new disposable for the next binding to dispose.
            val listener = ImageRequestListener(ImageErrorHandler(fragment, subTitle))
            fragment.disposable = fragment.loadingManager.enqueueImage(
                fragment.thumbnailView(),
                clipTitle,
                listener,
            )
            return
        }

        // Stage 4: Check subtitle text (lowest priority)
        if (subTitle != null && subTitle.isNotBlank()) {
            fragment.titleView().text = subTitle
            return
        }
}
