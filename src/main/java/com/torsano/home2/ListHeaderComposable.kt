/*
 * Holds a title and theme and, when invoked during composition, emits a ListHeader with them. It
 * keeps no state of its own.
 */
package com.torsano.home2

import androidx.compose.runtime.Composable

import com.torsano.domain.entities.theme.builders.UiTheme
import com.torsano.ui.home.ListHeader

internal class ListHeaderComposable(
    private val title: String,
    private val theme: UiTheme
) {
    @Composable
    operator fun invoke() {
        ListHeader(
            title = title,
            theme = theme
        )
    }
}
