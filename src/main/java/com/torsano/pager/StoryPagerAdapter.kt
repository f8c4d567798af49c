/*
 * Feeds ViewPager2 one fragment per story. submitPages swaps in a new story list and dispatches a
 * DiffUtil result. getItemId and containsItem both key stories by the hash code of their id, which
 * lets the fragment state adapter match existing fragments to stories across updates.
 */
package com.torsano.pager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.DiffUtil
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.torsano.ads.AdsKey
import com.torsano.domain.entities.PlaybackMode
import com.torsano.domain.entities.stories.Story
import com.torsano.support.withArguments

internal class StoryPagerAdapter(
    private val scope: AdsKey,
    private val playbackMode: PlaybackMode,
    fragmentActivity: FragmentActivity
) :
    FragmentStateAdapter(fragmentActivity), PagesCallback<Story> {

    var stories: List<Story> = emptyList()
        private set

    override fun submitPages(value: List<Story>) {
        // The diff is built against the old list before the field is replaced, and the field must
        // hold the new list before updates are dispatched so that the adapter reads the new size.
        val diffCallback = StoryDiffCallback(stories, value)
        stories = value
        DiffUtil.calculateDiff(diffCallback).dispatchUpdatesTo(this)
    }

    override fun containsItem(itemId: Long): Boolean {
        return stories.map { story -> story.id.hashCode().toLong() }.contains(itemId)
    }

    override fun createFragment(position: Int): Fragment {
        val story = stories[position]
        // A story without pages gets an empty placeholder fragment
        if (story.pages.isEmpty()) {
            return Fragment()
        }
        return StoryFragment().withArguments(
            "ARG_SCOPE_ID" to scope,
            "ARG_STORY_ID" to story.id,
            "ARG_PLAYBACK_MODE" to playbackMode.mode
        )
    }

    override fun getItemCount(): Int {
        return stories.size
    }

    override fun getItemId(position: Int): Long {
        return stories[position].id.hashCode().toLong()
    }
}
