/*
 * Suspend function object that recomputes the LikeAction held in a MutableState from the current
 * badge visibility, count and selection states; the scope argument is not used.
 */
package com.torsano.pager

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.torsano.domain.entities.theme.builders.ThemeBuilder
import com.torsano.playeractions.LikeAction
import kotlinx.coroutines.CoroutineScope

internal class BadgeDrawableUpdater(
    private val showIndicator: Boolean,
    private val drawable: ThemeBuilder.StorytellerResource.StorytellerDrawable,
    private val showBadge: State<Boolean>,
    private val badgeCount: State<Number>,
    private val isSelected: State<Boolean>,
    private val view: ChoiceScreen,
    private val state: MutableState<LikeAction?>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Null unless showIndicator and showBadge are both true; the count goes through toInt(),
        // so a Double of 3.7 becomes 3, and each call builds a fresh LikeToggleLambda for the
        // view.
        state.value = if (!showIndicator) null else if (showBadge.value) LikeAction(drawable, badgeCount.value.toInt(), isSelected.value, LikeToggleLambda(view)) else null
    }
}
