/*
 * Describes a clips list to show, built from one collection name plus an optional theme, style,
 * display limit and cell type. Equality and hashing cover those five fields but not the
 * per-instance uuid from the base class, so two equal models still produce different ids.
 */
package com.torsano.data

import com.torsano.domain.entities.StorytellerListViewCellType
import com.torsano.domain.entities.StorytellerListViewStyle
import com.torsano.domain.entities.theme.builders.UiTheme

data class StorytellerClipsDataModel constructor(
    val collection: String,
    override val theme: UiTheme? = null,
    override val uiStyle: StorytellerListViewStyle = StorytellerListViewStyle.AUTO,
    override val displayLimit: Int = Int.MAX_VALUE,
    override val cellType: StorytellerListViewCellType = StorytellerListViewCellType.SQUARE,
) : StorytellerDataModel() {

    /**
     * Appends the per-instance uuid to key, so each instance, including each copy, gets its own id
     * even when key matches.
     */
    override val id: String
        get() = key + uuid

    /**
     * A blank name such as "" or "  " makes the model invalid.
     */
    override val isValid: Boolean
        get() = collection.isNotBlank()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StorytellerClipsDataModel) return false

        if (collection != other.collection) return false
        if (theme != other.theme) return false
        if (uiStyle != other.uiStyle) return false
        if (displayLimit != other.displayLimit) return false
        if (cellType != other.cellType) return false

        return true
    }

    override val key: String
        get() = "$collection$cellType$displayLimit$uiStyle"

    override fun hashCode(): Int {
        var result = collection.hashCode()
        result = 31 * result + (theme?.hashCode() ?: 0)
        result = 31 * result + uiStyle.hashCode()
        result = 31 * result + displayLimit.hashCode()
        result = 31 * result + cellType.hashCode()
        return result
    }
}
