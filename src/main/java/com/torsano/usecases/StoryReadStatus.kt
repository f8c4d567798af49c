/*
 * Pairs a story with a flag telling whether it has been read.
 */
package com.torsano.usecases

import com.torsano.domain.entities.stories.Story

data class StoryReadStatus(val story: Story, val isRead: Boolean)
