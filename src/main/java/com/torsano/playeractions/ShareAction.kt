/*
 * Carries a share control's icon, its share count and its click callback.
 */
package com.torsano.playeractions

import com.torsano.domain.entities.theme.builders.ThemeBuilder

internal data class ShareAction(
    val icon: ThemeBuilder.StorytellerResource.StorytellerDrawable,
    val shareCount: Int,
    val onClick: () -> Unit
): BaseView()
