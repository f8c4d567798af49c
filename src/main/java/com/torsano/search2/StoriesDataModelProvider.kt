package com.torsano.search2

import com.torsano.data.StorytellerStoriesDataModel
import com.torsano.domain.entities.StorytellerListViewCellType
import com.torsano.support.isTabletFragment
import com.torsano.ui.search.SearchFragment

internal class StoriesDataModelProvider(
    private val fragment: SearchFragment,
) : Function0<StorytellerStoriesDataModel> {
    override fun invoke(): StorytellerStoriesDataModel {
        val uiTheme = fragment.container.uiTheme
        // Tablets get four columns, phones two; the count feeds both theme variants.
        val columns = if (fragment.isTabletFragment) 4 else 2

        // Stories start as null; only dark and light are replaced, other uiTheme fields keep their
        // values.
        return StorytellerStoriesDataModel(
            stories = null,
            uiTheme = uiTheme.copy(
                dark = SearchThemes.customizeTheme(uiTheme.dark, columns),
                light = SearchThemes.customizeTheme(uiTheme.light, columns),
            ),
            styleConfig = fragment.container.listViewStyle,
            listViewCellType = StorytellerListViewCellType.SQUARE,
        )
    }
}
