/*
 * Sealed base for the stories and clips list models, holding the shared display settings and a
 * random uuid generated once per instance, which each subclass appends to its key to form its id.
 */
package com.torsano.data

import com.torsano.domain.entities.StorytellerListViewCellType
import com.torsano.domain.entities.StorytellerListViewStyle
import com.torsano.domain.entities.theme.builders.UiTheme
import java.util.UUID

sealed class StorytellerDataModel(
    open val theme: UiTheme? = null,
    open val uiStyle: StorytellerListViewStyle = StorytellerListViewStyle.AUTO,
    open val displayLimit: Int = Int.MAX_VALUE,
    open val cellType: StorytellerListViewCellType = StorytellerListViewCellType.SQUARE,
    internal val uuid: String = UUID.randomUUID().toString()
) {

    abstract val id: String

    /**
     * Neither subclass includes theme in it.
     */
    internal abstract val key: String

    internal val isRound: Boolean
        get() = cellType == StorytellerListViewCellType.ROUND

    abstract val isValid: Boolean

}
