/*
 * Reacts to ViewPager2 page events for a StoryPageFragment: scrolling and scroll-state changes
 * clear the playcard background, a settled selection marks the real clip as read and asks the view
 * model to select it, and the scroll state feeds isDraggingState.
 */
package com.torsano.pager

import androidx.lifecycle.viewModelScope
import androidx.viewpager2.widget.ViewPager2
import com.torsano.logging.LoggerUtils
import com.torsano.support.ViewUtils
import kotlinx.coroutines.launch

internal class ClipPageChangeCallback(private val fragment: StoryPageFragment) :
    ViewPager2.OnPageChangeCallback() {
    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
        fragment.binding?.let { ViewUtils.clearBackground(it.storytellerStoryPagerPlaycard) }
    }

    override fun onPageSelected(position: Int) {
        // Selections made while pendingScroll is set, or after the binding is gone, are ignored.
        if (!fragment.pendingScroll && fragment.binding != null) {
            // Reads pager.currentItem, not the position argument; an out-of-range index or a fake
            // entry gives null and skips the rest.
            val clip = fragment.clipPagerAdapter.clips.getOrNull(fragment.pager.currentItem).takeIf { it?.isFake == false }?.clip
            if (clip != null) {
                fragment.clipsControllerManager.markClipAsReadForAll(clip.id)

                val player = fragment.navigator
                // Only the fragment that currently owns the player may switch clips
                if (player.ownerRef.get() == fragment) {
                    val viewModel = fragment.viewModel
                    // selectClip is a suspend call, so it is launched in the view model's scope.
                    viewModel.viewModelScope.launch {
                        viewModel.selectClip(clip)
                    }
                } else {
                    LoggerUtils.logMessageWithTag(
                        fragment.loggingService,
                        "Trying to change clip while player is not owned by this fragment"
                    )
                }
            }
        }
    }

    override fun onPageScrollStateChanged(state: Int) {
        fragment.binding?.let { ViewUtils.clearBackground(it.storytellerStoryPagerPlaycard) }
        // Dragging and settling both count as dragging; only SCROLL_STATE_IDLE clears it.
        fragment.viewModel.isDraggingState.value = state != ViewPager2.SCROLL_STATE_IDLE
    }
}
