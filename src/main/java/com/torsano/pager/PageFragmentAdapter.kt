/*
 * Supplies a ViewPager2 with one child fragment per page, picking the fragment class by the page's
 * type. submitPages swaps in a new list, diffs it against the old one and dispatches the changes.
 * After that, the item count, the stable ids and fragment creation all read the new list. Ids come
 * from the hash of each page id, so getItemId and containsItem must derive them the same way for
 * FragmentStateAdapter to keep or drop saved fragments correctly.
 */
package com.torsano.pager

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DiffUtil
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.torsano.ads.AdsKey
import com.torsano.domain.entities.PlaybackMode
import com.torsano.domain.entities.pages.Page
import com.torsano.remote.dtos.PageType
import com.torsano.ui.pager.pages.ImagePageFragment
import com.torsano.ui.pager.pages.QuizFragment
import com.torsano.ui.pager.pages.StoryPagerFragment
import com.torsano.ui.pager.pages.VideoPageFragment
import com.torsano.support.withArguments

internal class PageFragmentAdapter(
    private val scope: AdsKey,
    private val storyId: String,
    private val playbackMode: PlaybackMode,
    fragment: Fragment,
) : FragmentStateAdapter(
    fragment.childFragmentManager,
    fragment.viewLifecycleOwner.lifecycle,
),
    PagesCallback<Page> {

    var pages: List<Page> = emptyList()
        private set

    override fun submitPages(value: List<Page>) {
        val diffUtil = PageDiffCallback2(pages, value)
        // The list is replaced before the diff result is dispatched, so the adapter already
        // reports the new list when it is notified.
        pages = value
        DiffUtil.calculateDiff(diffUtil).dispatchUpdatesTo(this)
    }

    override fun getItemCount(): Int = pages.size
    override fun getItemId(position: Int): Long = pages[position].id.hashCode().toLong()
    /**
     * This maps the whole list on every call, and it must use the same hash-to-Long derivation as
     * getItemId.
     */
    override fun containsItem(itemId: Long): Boolean =
        pages.map { item -> item.id.hashCode().toLong() }.contains(itemId)

    override fun createFragment(position: Int): Fragment {
        val page = pages[position]
        // POLL and QUIZ pages also receive the playback mode, and any other type gets a bare
        // Fragment with no arguments.
        return when (page.type) {
            PageType.IMAGE -> ImagePageFragment().withArguments(
                "ARG_SCOPE_ID" to scope,
                "ARG_STORY_ID" to storyId,
                "ARG_PAGE_ID" to page.id,
            )

            PageType.VIDEO -> VideoPageFragment().withArguments(
                "ARG_SCOPE_ID" to scope,
                "ARG_STORY_ID" to storyId,
                "ARG_PAGE_ID" to page.id,
            )

            PageType.POLL -> StoryPagerFragment().withArguments(
                "ARG_SCOPE_ID" to scope,
                "ARG_STORY_ID" to storyId,
                "ARG_PAGE_ID" to page.id,
                "ARG_PLAYBACK_MODE" to playbackMode.mode,
            )

            PageType.QUIZ -> QuizFragment().withArguments(
                "ARG_SCOPE_ID" to scope,
                "ARG_STORY_ID" to storyId,
                "ARG_PAGE_ID" to page.id,
                "ARG_PLAYBACK_MODE" to playbackMode.mode,
            )

            else -> Fragment()
        }
    }
}
