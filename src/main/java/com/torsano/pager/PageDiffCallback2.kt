/*
 * Lets DiffUtil compare two page lists, treating pages with equal ids as the same item.
 */
package com.torsano.pager

import androidx.recyclerview.widget.DiffUtil
import com.torsano.domain.entities.pages.Page

internal class PageDiffCallback2(
    private val oldList: List<Page>,
    private val newList: List<Page>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int {
        return oldList.size
    }

    override fun getNewListSize(): Int {
        return newList.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition].id == newList[newItemPosition].id
    }

    /**
     * Uses the same id test as areItemsTheSame, so a page that keeps its id counts as unchanged
     * and gets no change notification, even if its other fields differ.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition].id == newList[newItemPosition].id
    }
}
