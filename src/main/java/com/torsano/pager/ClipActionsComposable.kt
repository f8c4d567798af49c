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

class ClipActionsComposable(val host: StoriesViewModel) {
    @Composable
    operator fun invoke() {
        // The flag is remembered without a key, so a later change to the feature flag is not seen
        // by this composition.
        val followFeatureState = remember {
            mutableStateOf(
                host.followViewModel.isFeatureEnabled()
            )
        }
        val collectAsState1 = host.followViewModel.isFollowedFlow.collectAsState(initial = false)

        val state = remember { mutableStateOf(host.followViewModel.isFollowable) }
        val category = host.followViewModel.categoryPrompt.collectAsState(initial = null).value
        // The prompt is composed only while categoryPrompt holds a non-null value.
        if (category != null) {
            val category2 = category.component1()
            val avatarLink = category.component2()
            host.FollowCategoryPrompt(CategorySelectAction(host, category2, avatarLink), InvokeStoryLambda(host, avatarLink))
        }
        val follow = remember {
            mutableStateOf<FollowAction?>(null)
        }
        // The effect restarts whenever any of the three keys changes. The follow action comes out
        // of it through follow.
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
        val showLikeButton = host.themeProvider.currentTheme.player.showLikeButton
        val likeState = host.likeViewModel.value.showLikes.collectAsState(initial = false)
        val likeCount = host.likeViewModel.value.likeCount.collectAsState(initial = 0)
        val isLiked = host.likeViewModel.value.isLiked.collectAsState(initial = false)
        // The drawable is recomputed only when isLiked changes, not when the theme changes.
        val likeDrawable = remember(isLiked.value) {
            if (isLiked.value) {
                host.themeProvider.currentTheme.player.icons.like.liked
            } else host.themeProvider.currentTheme.player.icons.like.initial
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

        val showShareButton = host.themeProvider.currentTheme.player.showShareButton
        val shareState = host.shareViewModel.value.showShares.collectAsState(initial = false)
        val shareCount = host.shareViewModel.value.shareCount.collectAsState(initial = 0)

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

        // This is computed once. Ad clips and players without autoplay never get the more action.
        val moreActionAvailable = remember {
            val clipPlayer = host.clipPlayer
            mutableStateOf(
                clipPlayer.isAutoplayEnabled()
                        && !clipPlayer.clip.isAd)
        }
        val moreButtonView = remember {
            mutableStateOf<MoreAction?>(null)
        }
        LaunchedEffect(
            moreActionAvailable.value,
            MoreButtonUpdater(moreActionAvailable, host, moreButtonView)
        )

        val moreActionViewValue = moreButtonView.value

        // listOfNotNull leaves out actions that are not produced yet or are hidden. The order
        // stays follow, like, share, more.
        StorytellerActionList(
            StoryPlayerActions(
                listOfNotNull<BaseView>(
                    followAction,
                    likeViewValue,
                    shareActionValue,
                    moreActionViewValue
                )
            ),
            host.themeProvider.currentTheme
        )
    }
}
