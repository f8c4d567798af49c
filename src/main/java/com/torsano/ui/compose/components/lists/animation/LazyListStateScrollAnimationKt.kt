/*
 * Installs the scroll-animation patch once per lazy state and hands the same state back.
 */
@file:JvmName("LazyListStateScrollAnimationKt")

package com.torsano.ui.compose.components.lists.animation

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable
internal fun rememberLazyGridStateScrollAnimation(gridState: LazyGridState): LazyGridState {
    // Keyed on gridState, so the patch runs again only for a different state object. The
    // remembered value is unused.
    remember(gridState){
        LazyGridStateScrollAnimation(gridState)
    }
    return gridState
}

@Composable
internal fun rememberLazyListStateScrollAnimation(listState: LazyListState): LazyListState {
    remember(listState){
        LazyListStateScrollAnimation(listState)
    }
    return listState
}
