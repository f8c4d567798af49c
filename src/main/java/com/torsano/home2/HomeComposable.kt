/*
 * Wraps the fragment's home screen as a callable composable that reads the fragment's current id,
 * theme, style and state on each invocation and passes them into StorytellerHome.
 */
package com.torsano.home2

import androidx.compose.runtime.Composable

import com.torsano.ui.home.StorytellerHome
import com.torsano.ui.home.StorytellerHomeFragment

internal class HomeComposable(
    private val fragment: StorytellerHomeFragment
) {

    @Composable
    operator fun invoke() {
        StorytellerHome(
            homeId = fragment.homeId,
            theme = fragment.uiTheme,
            style = fragment.uiStyle,
            state = fragment.state
        )
    }
}
