/*
 * Handles a follow tap on the clip pager. If the category is not followed yet, it follows the
 * clip's category and tracks the tap. If it is already followed, it reports an error state
 * instead.
 */
package com.torsano.pager

import com.torsano.categorydetails.ScreenName

internal class CategoryClickHandler(
    private val viewModel: ChoiceScreen,
) : () -> Unit {

    override fun invoke() {
        viewModel.clipsViewModel.also { followViewModel ->
            ScreenName.ClipPagerScreen.let { source ->
                followViewModel.findFollowableCategory()?.also { category ->
                    category.externalId?.also {
                        // Nothing happens when no followable category is found or when it has no
                        // external id.
                        if (!followViewModel.followed.value) {
                            followViewModel.lazyUnfollowHandler.value
                                .followCategory(category)
                                .also {
                                    followViewModel.tracker.trackFollowButtonTapped(
                                        category,
                                        source,
                                        followViewModel.clip,
                                    )
                                }
                        } else {
                            // The error state pairs the category with the clip pager screen as its
                            // source.
                            followViewModel.followErrorState.value = category to source
                        }
                    }
                }
            }
        }
    }
}
