/*
 * Supplies a FollowCategoryUseCase from the searchIndex of the follow handler, which is cast to
 * StorytellerComponent on each call.
 */
package com.torsano.pager

import com.torsano.clips.FollowCategoryUseCase
import com.torsano.di2.StorytellerComponent

internal class SessionStoreProvider(
    private val viewModel: ClipFollowViewModel,
) : () -> FollowCategoryUseCase {
    override fun invoke() =
        (viewModel.lazyFollowHandler.value as StorytellerComponent).searchIndex.get()
}
