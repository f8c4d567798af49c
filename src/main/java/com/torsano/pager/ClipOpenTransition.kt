/*
 * Replaces the clips fragment's container content with a StoryPageFragment, using slide animations
 * whose direction follows reverse, and wires up the pager once the swap commits. openClip builds
 * the transaction and registers a commit callback, then, before committing, has the pager's
 * controller open the clip by clipId or select the clip by id and wait for that job. The callback
 * runs launchClipTransition, which records the opened reason and ids on the tracker, stores the
 * pager on the clips fragment, starts it, and installs onAnimationEnd as its clip-change handler.
 */
package com.torsano.pager

import androidx.lifecycle.lifecycleScope
import com.torsano.R
import com.torsano.clip2.Clip
import com.torsano.domain.entities.OpenedReason
import com.torsano.ui.list.clips.StorytellerClipsController
import com.torsano.ui.pager.StorytellerClipsFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ClipOpenTransition(
    val fragment: StorytellerClipsFragment,
    val clipId: String?,
    val pagerFragment: StoryPageFragment,
    val clip: Clip?,
    val category: String?,
    val reverse: Boolean,
    val pageId: String?,
    val onAnimationEnd: ((Clip) -> Unit)?,
) {
    companion object {
        fun launchClipTransition(
            fragment: StorytellerClipsFragment,
            reverse: Boolean,
            storyId: String?,
            pageId: String?,
            clipPagerFragment: StoryPageFragment,
            onAnimationEnd: ((Clip) -> Unit)?
        ) {
            val openReason = if (reverse) OpenedReason.CATEGORY_BACK_TAP else OpenedReason.CATEGORY_LIST_TAP
            fragment.tracker.setOpenedReason(openReason)
            fragment.tracker.storyId = storyId
            fragment.tracker.pageId = pageId
            fragment.clipPagerFragment = clipPagerFragment
            // The pending flag is read before launch and handed to the start block, then cleared
            // just below, so a true flag reaches this start only and later starts read false
            // unless it is set again.
            val clipChangePending = fragment.clipsViewModel.clipChangePending
            // The pager fragment starts itself in its own lifecycle scope with the pending flag read above
            @Suppress("UNCHECKED_CAST")
            val startBlock =
                PagerStartLambda(clipPagerFragment, clipChangePending, null) as suspend CoroutineScope.() -> Unit
            clipPagerFragment.lifecycleScope.launch(block = startBlock)
            if (fragment.clipsViewModel.clipChangePending) {
                fragment.clipsViewModel.clipChangePending = false
            }
            clipPagerFragment.onClipChanged = onAnimationEnd
        }
    }

    suspend fun openClip() {
        val transaction = fragment.childFragmentManager.beginTransaction()
        val enterAnimation: Int
        val exitAnimation: Int
        val popEnterAnimation: Int
        val popExitAnimation: Int
        // Reverse slides in from the left and out to the right; forward is the mirror, and each
        // pop pair is the opposite of its push pair.
        if (reverse) {
            enterAnimation = R.anim.storyteller_enter_from_left
            exitAnimation = R.anim.storyteller_exit_to_right
            popEnterAnimation = R.anim.storyteller_enter_from_right
            popExitAnimation = R.anim.storyteller_exit_to_left
        } else {
            enterAnimation = R.anim.storyteller_enter_from_right
            exitAnimation = R.anim.storyteller_exit_to_left
            popEnterAnimation = R.anim.storyteller_enter_from_left
            popExitAnimation = R.anim.storyteller_exit_to_right
        }
        transaction.setCustomAnimations(enterAnimation, exitAnimation, popEnterAnimation, popExitAnimation)
        transaction.replace(fragment.binding.clipsContainer.id, pagerFragment)
        // runOnCommit disallows adding this transaction to the back stack, and the block runs only
        // once the commit is carried out.
        transaction.runOnCommit {
            launchClipTransition(
                fragment,
                reverse,
                category,
                pageId,
                pagerFragment,
                onAnimationEnd
            )
        }
        if (clipId != null) {
            val controller = pagerFragment.themeProvider.value as StorytellerClipsController
            controller.openClipFlow(clipId)
        } else {
            val controller = pagerFragment.themeProvider.value as StorytellerClipsController
            // join suspends until the selection job finishes, so the commit below waits for it.
            controller.selectDifferentClipById(clip?.id).join()
        }
        transaction.commit()
        fragment.category = category
    }
}
