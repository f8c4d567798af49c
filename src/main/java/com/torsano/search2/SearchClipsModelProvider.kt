/*
 * Supplies the clips model for the search screen each time it is invoked, using the fragment's
 * current theme and style.
 */
package com.torsano.search2

import com.torsano.data.StorytellerClipsDataModel
import com.torsano.domain.entities.StorytellerListViewCellType
import com.torsano.support.isTablet
import com.torsano.ui.search.SearchFragment

internal class SearchClipsModelProvider(private val fragment: SearchFragment) : () -> StorytellerClipsDataModel {

    override fun invoke(): StorytellerClipsDataModel {
        val uiTheme = fragment.searchContainer.currentTheme()
        // Tablets get a scale of 4 and other devices 2, applied to both the dark and light
        // variants before they are copied into the theme.
        val scale = if (fragment.isTablet) 4 else 2
        val dark = SearchThemes.customizeTheme(uiTheme.dark, scale)
        val light = SearchThemes.customizeTheme(uiTheme.light, scale)
        return StorytellerClipsDataModel(
            collection = "",
            theme = uiTheme.copy(light = light, dark = dark),
            uiStyle = fragment.searchContainer.style,
            displayLimit = 20,
            cellType = StorytellerListViewCellType.SQUARE
        )
    }

}
