package com.torsano.ui.compose.components.lists.grid.noscroll

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density

/**
 * Column layout of a grid that composes and measures every cell, for grids placed inside another
 * scrolling container.
 */
internal sealed class NonScrollableGridCells {

    /**
     * Splits the available width, less the spacing, into the column widths. Leftover pixels go to
     * the first columns, one each.
     */
    abstract fun calculateCellWidths(availableWidth: Int, spacing: Int): List<Int>

    class Fixed(private val count: Int) : NonScrollableGridCells() {
        override fun calculateCellWidths(availableWidth: Int, spacing: Int): List<Int> {
            val widthWithoutSpacing = (availableWidth - spacing * (count - 1)).coerceAtLeast(0)
            val cellWidth = widthWithoutSpacing / count
            val remainder = widthWithoutSpacing % count
            return List(count) { cellWidth + if (it < remainder) 1 else 0 }
        }
    }
}

/**
 * Column widths for the incoming constraints, spaced by the arrangement.
 */
@Composable
internal fun rememberColumnCellWidthConstraints(
    gridCells: NonScrollableGridCells,
    arrangement: Arrangement.Horizontal,
): Density.(Constraints) -> List<Int> = remember(gridCells, arrangement) {
    { constraints -> gridCells.calculateCellWidths(constraints.maxWidth, arrangement.spacing.roundToPx()) }
}

/**
 * Places the children row by row, each in its column's width; a row is as tall as its tallest cell.
 */
@Composable
internal fun rememberVerticalGridMeasurePolicy(
    constraints: Density.(Constraints) -> List<Int>,
    verticalArrangement: Arrangement.Vertical,
    horizontalArrangement: Arrangement.Horizontal,
): MeasurePolicy = remember(constraints, verticalArrangement, horizontalArrangement) {
    MeasurePolicy { measurables, outerConstraints ->
        val widths = constraints(outerConstraints)
        val horizontalSpacing = horizontalArrangement.spacing.roundToPx()
        val verticalSpacing = verticalArrangement.spacing.roundToPx()
        val rows = measurables.mapIndexed { index, measurable ->
            measurable.measure(Constraints.fixedWidth(widths[index % widths.size]))
        }.chunked(widths.size)
        val rowHeights = rows.map { row -> row.maxOf { it.height } }
        val height = rowHeights.sum() + verticalSpacing * (rows.size - 1).coerceAtLeast(0)
        val width = if (outerConstraints.hasBoundedWidth) outerConstraints.maxWidth else widths.sum()
        layout(width, height.coerceIn(outerConstraints.minHeight, outerConstraints.maxHeight)) {
            var y = 0
            rows.forEachIndexed { rowIndex, row ->
                var x = 0
                row.forEachIndexed { column, placeable ->
                    placeable.place(x, y)
                    x += widths[column] + horizontalSpacing
                }
                y += rowHeights[rowIndex] + verticalSpacing
            }
        }
    }
}
