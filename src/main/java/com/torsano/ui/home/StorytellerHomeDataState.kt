package com.torsano.ui.home

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

/**
 * Remembered, so the scroll position and the bound reload survive recomposition.
 */
@Composable
fun rememberStorytellerHomeState(
    state: LazyListState = rememberLazyListState(),
) = remember(state) { StorytellerHomeState(state) }
