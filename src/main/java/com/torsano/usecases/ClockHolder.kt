package com.torsano.usecases

import com.torsano.domain.entities.stories.Story

/**
 * The story orderings of a list. comparator orders a fetched row by the server's sortOrder (stories
 * without one keep their place at the end); the other two order the list that a data model shows.
 */
object ClockHolder {
    val comparator: Comparator<Story> = compareBy(nullsLast()) { it.sortOrder }

    // Newest published first, pinned stories ahead of all others.
    val reversedByCreatedAt: Comparator<StoryReadStatus> =
        compareByDescending<StoryReadStatus> { it.story.isPinned }.thenByDescending { it.story.publishAt ?: Long.MIN_VALUE }

    // Stories already watched go after the unwatched ones; otherwise the row's order stays.
    val reversedByLastPlayedAt: Comparator<StoryReadStatus> =
        compareByDescending<StoryReadStatus> { it.story.isPinned }.thenBy { it.isRead }
}
