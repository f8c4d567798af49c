/*
 * Holds the state and click callbacks for a follow control shown among the player actions.
 */
package com.torsano.playeractions

import com.torsano.domain.entities.theme.builders.ThemeBuilder

internal data class FollowAction(
    val showFollowButton: Boolean,
    val isFollowed: Boolean,
    val imageResource: ThemeBuilder.StorytellerResource.StorytellerDrawable?,
    val onFollowClicked: () -> Unit,
    val onOpenCategoryPage: () -> Unit,
    ): BaseView()
