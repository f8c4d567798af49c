/*
 * Describes a stories list filtered by an optional category list, with the same display settings
 * as the clips model. Equality and hashing compare categories and the four settings but not the
 * uuid, while id joins key with that uuid, so it differs per instance.
 */
package com.torsano.data

import com.torsano.domain.entities.StorytellerListViewCellType
import com.torsano.domain.entities.StorytellerListViewStyle
import com.torsano.domain.entities.theme.builders.UiTheme

data class StorytellerStoriesDataModel constructor(
    val categories: List<String>? = null,
    override val theme: UiTheme? = null,
    override val uiStyle: StorytellerListViewStyle = StorytellerListViewStyle.AUTO,
    override val displayLimit: Int = Int.MAX_VALUE,
    override val cellType: StorytellerListViewCellType = StorytellerListViewCellType.SQUARE
) : StorytellerDataModel() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StorytellerStoriesDataModel) return false

        if (categories != other.categories) return false
        if (theme != other.theme) return false
        if (uiStyle != other.uiStyle) return false
        if (displayLimit != other.displayLimit) return false
        if (cellType != other.cellType) return false

        return true
    }

    override val id: String
        get() = key + uuid

    /**
     * Categories ["a","b"] give "categories:a,b" followed by the cell type, limit and style; null
     * categories give "categories:null" instead.
     */
    override val key: String
        get() = "categories:${categories?.joinToString(",")}$cellType$displayLimit$uiStyle"

    override fun hashCode(): Int {
        var result = categories?.hashCode() ?: 0
        result = 31 * result + (theme?.hashCode() ?: 0)
        result = 31 * result + uiStyle.hashCode()
        result = 31 * result + displayLimit.hashCode()
        result = 31 * result + cellType.hashCode()
        return result
    }

    /**
     * Only null categories make the model invalid; an empty list still counts as valid.
     */
    override val isValid: Boolean
        get() = categories != null

}
