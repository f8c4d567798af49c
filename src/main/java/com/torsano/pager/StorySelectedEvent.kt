/*
 * Records a selected story's key and id, together with its mute state and an optional reason.
 */
package com.torsano.pager

internal class StorySelectedEvent(
    key: Int,
    storyId: String,
    val muted: Boolean,
    val reason: String?,
) : BaseKeyedHolder(key, storyId)
