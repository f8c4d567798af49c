/*
 * Reaches the lazy grid's scrollPosition object by reflection. It replaces that object's index
 * state with an IntStateScrollAnimation that starts at the current first visible index. Its
 * callback sets the object's lastKnownFirstItemKey to null on every index read.
 */
package com.torsano.ui.compose.components.lists.animation

import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.mutableIntStateOf

import java.lang.reflect.Field

internal class LazyGridStateScrollAnimation constructor(gridState: LazyGridState) {
    val scrollPositionField: Field
    val scrollPosition: Any?

    init {
        val field = gridState::class.java.getDeclaredField("scrollPosition")
        field.isAccessible = true
        scrollPositionField = field

        scrollPosition = field.get(gridState)

        // The name is that of the backing field of a delegated index property. getDeclaredField
        // throws NoSuchFieldException if there is no such field.
        val indexField = scrollPositionField.type.getDeclaredField("index\$delegate")
        indexField.isAccessible = true
        indexField.set(
            scrollPosition,
            IntStateScrollAnimation(
                mutableIntStateOf(gridState.firstVisibleItemIndex)
            ) {
                val lastKnownFirstItemKey = scrollPositionField.type.getDeclaredField("lastKnownFirstItemKey")
                lastKnownFirstItemKey.isAccessible = true
                lastKnownFirstItemKey.set(scrollPosition, null)
            }
        )
    }

}
