package com.torsano.ui.home

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable

/**
 * Each call without an argument creates a fresh LazyListState.
 */
@Composable
fun rememberStorytellerHomeState(
    state: LazyListState = LazyListState(),
) = StorytellerHomeState(state)
