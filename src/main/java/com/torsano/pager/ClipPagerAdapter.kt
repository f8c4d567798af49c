/*
 * Supplies one ChoiceScreen page per RollingClip to a ViewPager2 and keeps the pages in step with
 * list updates. submitPages swaps in the new list and dispatches a DiffUtil diff against the
 * previous one. Item ids are clip hashes, so getItemId and containsItem let FragmentStateAdapter
 * keep or drop fragments by that hash. When the adapter is not embedded, one
 * InfiniteScrollListener is added on attach and removed on detach.
 */
package com.torsano.pager

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.torsano.ads.AdsKey
import com.torsano.clip2.Clip
import com.torsano.support.withArguments

internal class ClipPagerAdapter(
    private val scope: AdsKey,
    private val isBackEnabled: Boolean,
    private val isEmbedded: Boolean,
    fragment: Fragment,
) : FragmentStateAdapter(fragment), PagesCallback<RollingClip> {

    private var scrollBehavior: InfiniteScrollListener? = null

    var clips = emptyList<RollingClip>()

    fun indexOfClip(clip: Clip): Int? {
        // Fake entries are skipped, so only a real entry with a matching clip id counts. A missing
        // clip gives null instead of -1.
        val index = clips.indexOfFirst { it.clip.id == clip.id && !it.isFake }
        return index.takeIf { it != -1 }
    }

    /**
     * The whole list is mapped on every call, so the cost grows with the number of clips.
     */
    override fun containsItem(itemId: Long): Boolean {
        return itemId in clips.map { it.clipHash }
    }

    override fun createFragment(position: Int): Fragment {
        val clip = clips[position]
        // The argument keys must match the ones the reader classes use, such as ARG_SCOPE_ID and
        // ARG_CLIP_IS_FAKE.
        return ChoiceScreen().withArguments(
            "ARG_SCOPE_ID" to scope,
            "ARG_CLIP_ID" to clip.clip.id,
            "ARG_CLIP_IS_FAKE" to clip.isFake,
            "ARG_CLIP_IS_EMBEDDED" to isEmbedded,
            "ARG_CLIP_IS_BACK_ENABLED" to isBackEnabled,
        )
    }

    override fun getItemCount(): Int {
        return clips.size
    }

    override fun getItemId(position: Int): Long {
        return clips[position].clipHash
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)

        if (!isEmbedded) {
            val behavior = scrollBehavior ?: InfiniteScrollListener(
                layoutManager = recyclerView.layoutManager as LinearLayoutManager
            ).also {
                scrollBehavior = it
            }
            recyclerView.addOnScrollListener(behavior)
        }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)

        // Reusing the stored instance means the listener added on attach is the one removed. When
        // the adapter is embedded, a new listener is created and stored here even though none was
        // added.
        val behavior = scrollBehavior ?: InfiniteScrollListener(
            layoutManager = recyclerView.layoutManager as LinearLayoutManager
        ).also {
            scrollBehavior = it
        }
        recyclerView.removeOnScrollListener(behavior)
    }

    override fun submitPages(value: List<RollingClip>) {
        val prev = clips
        clips = value

        DiffUtil.calculateDiff(PageDiffCallback(prev, clips)).dispatchUpdatesTo(this)
    }
}
