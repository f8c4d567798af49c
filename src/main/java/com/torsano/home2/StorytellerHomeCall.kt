/*
 * Captures the arguments of a StorytellerHome call so that the call can be made later as a plain
 * invocation. The invocation must happen inside a composition, and it forwards the stored fields
 * unchanged.
 */
package com.torsano.home2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.torsano.domain.entities.StorytellerListViewStyle
import com.torsano.domain.entities.theme.builders.UiTheme
import com.torsano.ui.home.StorytellerHome
import com.torsano.ui.home.StorytellerHomeState

class StorytellerHomeCall(
    private val homeName: String,
    private val modifier: Modifier,
    private val theme: UiTheme?,
    private val style: StorytellerListViewStyle,
    private val state: StorytellerHomeState,
) {
    @Composable
    operator fun invoke() =
        StorytellerHome(
            homeName,
            modifier,
            theme,
            style,
            state,
        )
}
