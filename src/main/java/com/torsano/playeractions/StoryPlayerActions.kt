/*
 * Groups player action views such as LikeAction into one list.
 */
package com.torsano.playeractions

data class StoryPlayerActions(
    val actions: List<BaseView>
)
