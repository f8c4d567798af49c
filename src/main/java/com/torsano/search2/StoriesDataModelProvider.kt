/*
 * Builds the stories data model for the search screen from the container's current theme and
 * style, using square cells.
 */
package com.torsano.search2

import com.torsano.data.StorytellerStoriesDataModel
import com.torsano.domain.entities.StorytellerListViewCellType
import com.torsano.support.isTablet
import com.torsano.ui.search.SearchFragment

internal class StoriesDataModelProvider(
    private val fragment: SearchFragment,
) : Function0<StorytellerStoriesDataModel> {
    override fun invoke(): StorytellerStoriesDataModel {
        // The theme is read anew on each call rather than cached.
        val uiTheme = fragment.searchContainer.currentTheme()
        // Tablets get four columns and other devices two; the same count is passed when
        // customizing both the dark and light variants.
        val columns = if (fragment.isTablet) 4 else 2

        // Categories start as null; only dark and light are replaced, other uiTheme fields keep their
        // values.
        return StorytellerStoriesDataModel(
            categories = null,
            theme = uiTheme.copy(
                dark = SearchThemes.customizeTheme(uiTheme.dark, columns),
                light = SearchThemes.customizeTheme(uiTheme.light, columns),
            ),
            uiStyle = fragment.searchContainer.style,
            cellType = StorytellerListViewCellType.SQUARE,
        )
    }
}
