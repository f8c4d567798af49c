/*
 * Tells DiffUtil how two lists of RollingClip differ, matching items by the identity of their
 * clipHash.
 */
package com.torsano.pager

import androidx.recyclerview.widget.DiffUtil

internal class PageDiffCallback(
    private val oldList: List<RollingClip>,
    private val newList: List<RollingClip>
) : DiffUtil.Callback() {
    override fun getOldListSize() = oldList.size
    override fun getNewListSize() = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldList[oldItemPosition]
        val newItem = newList[newItemPosition]
        // Uses referential equality, so two equal but distinct clipHash objects count as different
        // items.
        return oldItem.clipHash === newItem.clipHash
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Repeats the item test, so any pair DiffUtil has already matched is never treated as
        // changed.
        return oldList[oldItemPosition].clipHash === newList[newItemPosition].clipHash
    }
}
