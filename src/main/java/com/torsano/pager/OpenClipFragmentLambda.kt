/*
 * Opens a clip in a StorytellerClipsFragment. It picks the clip id, asks the controller to open
 * it, and may launch RepeatOnStartedAction in the pager fragment's lifecycleScope. It then updates
 * the tracker's source fields and swaps the ClipPagerFragment into the container. After the
 * commit, shouldPlay is copied into the pager's view model.
 */
package com.torsano.pager

import androidx.lifecycle.lifecycleScope
import com.torsano.ads.AdsKey
import com.torsano.ui.list.clips.StorytellerClipsController
import com.torsano.ui.pager.StorytellerClipsFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class OpenClipFragmentLambda(private val `$clipId`: String?, private val `$clipCollectionId`: String, private val `this$0`: ClipPagerFragment, private val `this$1`: StorytellerClipsFragment, private val `$sourceScreen`: String?, private val `$clipSource`: Any?) : suspend (CoroutineScope) -> Unit {


    override suspend fun invoke(coroutineScope: CoroutineScope) {
        // With no explicit id, the result of the collection's collectionToLastClip lookup is
        // passed on as it is, including a null result.
        val clipId = `$clipId` ?: StorytellerClipsFragment.collectionToLastClip[`$clipCollectionId`]
        val clipId1 = clipId

        (`this$0`.themeProvider.value as StorytellerClipsController).`openClipFlow`(clipId1)

        if (`this$1`.clipsViewModel.isTap.not()) {
            // Launched only when clipsViewModel.isTap is false.
            `this$0`.lifecycleScope.launch(block = RepeatOnStartedAction(`this$0`, false))
        }

        `this$1`.tracker.`sourceScreen` = `$sourceScreen`
        // A null clipSource passes, but a non-null value of another type throws ClassCastException
        // here, before any fragment transaction.
        `this$1`.tracker.`clipSource` = `$clipSource` as AdsKey?
        `this$1`.tracker.`storyId` = `$clipCollectionId`

        // The controller call and tracker updates above have already run when this check returns
        // early for a fragment that is not both attached and added.
        if (!(`this$1`.isAttached && `this$1`.isAdded)) {
            return
        }

        val fm = `this$1`.childFragmentManager

        // setReorderingAllowed lets the fragment manager optimise the replace, and
        // commitAllowingStateLoss lets it commit after state is saved, at the risk of losing the
        // change on restore; clipPagerFragment!! throws if it is null.
        fm
            .beginTransaction()
            .setReorderingAllowed(true)
            .replace(
                `this$1`.binding.fragmentContainer.id,
                `this$1`.clipPagerFragment!!
            )
            .runOnCommit {
                // runOnCommit runs once the transaction has been committed, so the pager
                // fragment's view model gets shouldPlay only after the fragment is in place.
                syncShouldPlay(`this$0`, `this$1`)
            }
            .commitAllowingStateLoss()
    }

    companion object {
        private fun syncShouldPlay(pagerFragment: ClipPagerFragment, clipsFragment: StorytellerClipsFragment) {
            pagerFragment.getViewModel().shouldPlay.value = clipsFragment.shouldPlay
        }
    }

}
