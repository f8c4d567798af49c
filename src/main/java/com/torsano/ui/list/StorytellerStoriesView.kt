/*
 * Turns each configuration assigned to a story list into a new StorytellerStoriesDataModel held in
 * Compose state, which subclass Content functions read when composing. The search input is kept as
 * a plain property and also copied into searchInputState so composition can observe it.
 */
package com.torsano.ui.list

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.torsano.data.StorytellerStoriesDataModel
import com.torsano.domain.entities.StorytellerListViewCellType
import com.torsano.domain.entities.StorytellerListViewStyle
import com.torsano.domain.entities.theme.builders.UiTheme
import com.torsano.search2.SearchInput

/**
 * Base view for story lists, backed by a [StorytellerStoriesDataModel].
 */
abstract class StorytellerStoriesView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : StorytellerListView(context, attrs, defStyle) {

    /**
     * Configuration for the display of data in the
     * story list view.
     */
    data class ListConfiguration(
        override val theme: UiTheme? = null,
        override val uiStyle: StorytellerListViewStyle = StorytellerListViewStyle.AUTO,
        override val displayLimit: Int = Int.MAX_VALUE,
        override val cellType: StorytellerListViewCellType = StorytellerListViewCellType.SQUARE,
        /** List of categories to fetch and display for the UI. */
        val categories: List<String>?
    ) : StorytellerListConfiguration(theme, uiStyle, displayLimit, cellType)

    override var configuration: StorytellerListConfiguration? = null
        set(newValue) {
            // Categories come only from a ListConfiguration; any other configuration subclass
            // yields null categories.
            val newCategories = (newValue as? ListConfiguration)?.categories
            val newTheme = newValue?.theme
            val newUIStyle = newValue?.uiStyle ?: StorytellerListViewStyle.AUTO
            // With a null configuration the limit becomes 0, unlike the Int.MAX_VALUE default of
            // ListConfiguration.
            val newDisplayLimit = newValue?.displayLimit ?: 0
            val newCellType = newValue?.cellType ?: StorytellerListViewCellType.SQUARE

            val newDataModel = StorytellerStoriesDataModel(newCategories, newTheme, newUIStyle, newDisplayLimit, newCellType)
            // Reassigning runs the setter below, which writes the current search input into
            // searchInputState again.
            this.searchInput = this.searchInput

            // Even a null configuration stores a data model built from defaults, so dataModel does
            // not return to null.
            this.dataModel.value = newDataModel
            field = newValue
        }

    val dataModel: MutableState<StorytellerStoriesDataModel?> = mutableStateOf(null)

    var searchInput: SearchInput? = null
        set(value) {
            field = value
            // Mirrors the value into Compose state so composition that reads it is updated.
            this.searchInputState.value = value
        }

}
