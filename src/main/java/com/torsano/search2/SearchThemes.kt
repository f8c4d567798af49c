/*
 * Returns a copy of a theme with search-specific list and tile settings, leaving everything else
 * unchanged.
 */
package com.torsano.search2

import android.view.Gravity
import com.torsano.domain.entities.theme.builders.UiTheme

object SearchThemes {
    @JvmStatic
    fun customizeTheme(theme: UiTheme.Theme, columnCount: Int) : UiTheme.Theme {
        // Positional arguments follow the copy parameters' declared order; columnCount is passed
        // second and the remaining values are fixed.
        val newCustomGrid = theme.lists.grid.copy(8, columnCount, 0, 8)
        val newRow = theme.lists.row.copy(8, 0, 0)
        val newLists = theme.lists.copy(
            row = newRow,
            grid = newCustomGrid
        )

        val newTitle = theme.storyTiles.title.copy(13, 13, Gravity.START)

        // Only tileSpacing changes; all other rectangular tile settings carry over.
        val newRectangular = theme.storyTiles.rectangular.copy(
            tileSpacing = 8
        )

        val newTiles = theme.storyTiles.copy(
            title = newTitle,
            rectangular = newRectangular
        )

        return theme.copy(
            lists = newLists,
            storyTiles = newTiles
        )
    }
}
