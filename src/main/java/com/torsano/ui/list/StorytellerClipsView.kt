/*
 * Base for the clips views: setting configuration turns it into a clips data model held in Compose
 * state, which subclasses render. Setting searchInput copies it into a Compose state that the grid
 * subclass reads.
 */
package com.torsano.ui.list

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.torsano.data.StorytellerClipsDataModel
import com.torsano.domain.entities.StorytellerListViewCellType
import com.torsano.domain.entities.StorytellerListViewStyle
import com.torsano.domain.entities.theme.builders.UiTheme
import com.torsano.search2.SearchInput

abstract class StorytellerClipsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : StorytellerListView(context, attrs, defStyle) {

    /**
     * Only collection lacks a default, so it must always be given.
     */
    data class ListConfiguration(
        override val theme: UiTheme? = null,
        override val uiStyle: StorytellerListViewStyle = StorytellerListViewStyle.AUTO,
        override val displayLimit: Int = Int.MAX_VALUE,
        override val cellType: StorytellerListViewCellType = StorytellerListViewCellType.SQUARE,
        val collection: String
    ) : StorytellerListConfiguration(theme, uiStyle, displayLimit, cellType)

    var searchInput: SearchInput? = null
        set(value) {
            field = value
            searchInputState.value = value
        }

    override var configuration: StorytellerListConfiguration? = null
        set(value) {
            // A null configuration, or any type other than ListConfiguration, gives an empty
            // collection name.
            val collection = (value as? ListConfiguration)?.collection ?: ""
            val theme = value?.theme
            val uiStyle =
                value?.uiStyle ?: StorytellerListViewStyle.AUTO
            // A null configuration gives a limit of 0, not the Int.MAX_VALUE default of
            // ListConfiguration.
            val displayLimit = value?.displayLimit ?: 0
            val cellType =
                value?.cellType ?: StorytellerListViewCellType.SQUARE

            // Each set stores a new model in the Compose state, so subclass Content recomposes
            // with it.
            dataModel.value = StorytellerClipsDataModel(
                collection = collection,
                theme = theme,
                uiStyle = uiStyle,
                displayLimit = displayLimit,
                cellType = cellType,
            )

            field = value
        }

    /**
     * Null until configuration is first set, which subclasses show as an empty box.
     */
    val dataModel: MutableState<StorytellerClipsDataModel?> = mutableStateOf(null)
}
