package com.torsano.home2

import androidx.compose.runtime.Composable

import com.torsano.ui.home.StorytellerHome
import com.torsano.ui.home.StorytellerHomeFragment

internal class HomeComposable(
    private val fragment: StorytellerHomeFragment
) {

    /**
     * Reads id, theme, style and state from the fragment each time it composes.
     */
    @Composable
    operator fun invoke() {
        StorytellerHome(
            id = fragment.homeId,
            uiTheme = fragment.uiTheme,
            uiStyle = fragment.uiStyle,
            state = fragment.state
        )
    }
}
