/*
 * Builds the clip player's action column from view-model and theme state. Each of the four actions
 * (follow, like, share, more) has a remembered nullable holder that is handed to a LaunchedEffect
 * block object. Each effect restarts whenever one of its keys changes. Theme values are resolved
 * again on every recomposition, while the follow and more availability flags are remembered once
 * and not refreshed from the view models.
 */
package com.torsano.pager

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.torsano.playeractions.BaseView
import com.torsano.playeractions.FollowAction
import com.torsano.playeractions.LikeAction
import com.torsano.playeractions.MoreAction
import com.torsano.playeractions.ShareAction
import com.torsano.playeractions.StoryPlayerActions
import com.torsano.playeractions.StorytellerActionList

internal class ClipActionsComposable(val host: ChoiceScreen) {
    @Composable
    operator fun invoke() {
        // Remembered without a key, so this holds hasShowInClipsCategory() from the first
        // composition only; a later change reaches the effect only if something writes this state.
        val followFeatureState = remember {
            mutableStateOf(
                host.clipsViewModel.hasShowInClipsCategory()
            )
        }
        val collectAsState1 = host.clipsViewModel.followed.collectAsState()

        val state = remember { mutableStateOf(host.clipsViewModel.hasFollowableCategory) }
        val follow = remember {
            mutableStateOf<FollowAction?>(null)
        }
        LaunchedEffect(
            followFeatureState.value,
            state.value,
            collectAsState1.value,
            ThumbnailStateCollector(
                followFeatureState, state,
                collectAsState1, host, follow
            )
        )

        val followAction: BaseView? = follow.value
        val showLikeButton = host.themeContext.resolveTheme().player.showLikeButton
        val likeState = host.clipDetailViewModel.actionEnabled.collectAsState()
        val likeCount = host.clipDetailViewModel.likeCount.collectAsState()
        val isLiked = host.clipDetailViewModel.isLiked.collectAsState()
        // Keyed on isLiked, so the icon flips between liked and initial each time the flag
        // changes; it is not an effect key itself, but isLiked is, so every relaunch of the like
        // effect sees the matching drawable.
        val likeDrawable = remember(isLiked.value) {
            if (isLiked.value) {
                host.themeContext.resolveTheme().player.icons.like.liked
            } else host.themeContext.resolveTheme().player.icons.like.initial
        }

        val likeView =
            remember { mutableStateOf<LikeAction?>(null) }
        LaunchedEffect(
            showLikeButton,
            likeState.value,
            likeCount.value,
            isLiked.value,
            block = BadgeDrawableUpdater(
                showLikeButton, likeDrawable, likeState, likeCount, isLiked,
                host, likeView
            )
        )

        val likeViewValue = likeView.value

        val showShareButton = host.themeContext.resolveTheme().player.showShareButton
        val shareState = host.clipShareViewModel.actionEnabled.collectAsState()
        val shareCount = host.clipShareViewModel.clipCount.collectAsState()

        val shareView = remember {
            mutableStateOf<ShareAction?>(null)
        }
        LaunchedEffect(
            shareCount.value,
            showShareButton,
            shareState.value,
            ShareButtonStateUpdater(
                showShareButton,
                host,
                shareState,
                shareCount,
                shareView
            )
        )
        val shareActionValue = shareView.value

        // Computed once: more is offered only when autoplay is on and the clip is not an ad, e.g.
        // an ad clip with autoplay on yields false.
        val moreActionAvailable = remember {
            val clipPlayer = host.clipsScope
            mutableStateOf(
                clipPlayer.isAutoplayEnabled()
                        && !clipPlayer.clip.isAd)
        }
        val moreButtonView = remember {
            mutableStateOf<MoreAction?>(null)
        }
        // Keyed only on the availability flag, which nothing in this function writes, so the
        // effect normally launches once.
        LaunchedEffect(
            moreActionAvailable.value,
            MoreButtonUpdater(moreActionAvailable, host, moreButtonView)
        )

        val moreActionViewValue = moreButtonView.value

        // listOfNotNull drops actions whose holders are still null, so the shown order is follow,
        // like, share, more among those present.
        StorytellerActionList(
            StoryPlayerActions(
                listOfNotNull<BaseView>(
                    followAction,
                    likeViewValue,
                    shareActionValue,
                    moreActionViewValue
                )
            ),
            host.themeContext.resolveTheme()
        )
    }
}
