/*
 * Tells DiffUtil how two story lists relate by comparing story ids at the given positions. Both
 * the identity and the content check compare only id, so a story that keeps its id counts as
 * unchanged whatever its other fields.
 */
package com.torsano.pager

import androidx.recyclerview.widget.DiffUtil
import com.torsano.domain.entities.stories.Story

class StoryDiffCallback(private val oldList: List<Story>, private val newList: List<Story>) :
    DiffUtil.Callback() {

    override fun getOldListSize(): Int {
        return oldList.size
    }

    override fun getNewListSize(): Int {
        return newList.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition].id == newList[newItemPosition].id
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition].id == newList[newItemPosition].id
    }
}
