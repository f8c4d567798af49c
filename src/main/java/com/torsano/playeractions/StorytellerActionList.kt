/*
 * Shows the actions in a 48 dp wide lazy column, 12 dp apart and start-aligned, passing each to
 * the item dispatcher with the theme.
 */
package com.torsano.playeractions

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.torsano.domain.entities.theme.builders.UiTheme

@Composable
fun StorytellerActionList(
    actions: StoryPlayerActions,
    theme: UiTheme.Theme
) {
    LazyColumn(
        Modifier.width(48.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // An action type the dispatcher ignores still gets an empty item.
        items(actions.actions.size) { index -> StorytellerActionItem(actions.actions[index], theme) }
    }
}
