/*
 * Pairs an icon with the callback run on tapping this action.
 */
package com.torsano.playeractions

import com.torsano.domain.entities.theme.builders.ThemeBuilder

internal data class MoreAction(
    val icon: ThemeBuilder.StorytellerResource.StorytellerDrawable,
    val onClick: () -> Unit
): BaseView()
