package com.torsano.domain.entities

/**
 * Enum representing the various ways in which a search for Stories can be started.
 */
@Suppress("ktlint:standard:enum-entry-name-case")
internal enum class SearchFrom(val serializedValue: String) {
    /**
     * Renaming an entry leaves its serializedValue, the string form, unchanged.
     */
    CLIPS_PLAYER("clipsPlayer"),
    STORIES_PLAYER("storiesPlayer"),
    INSTANCE_METHOD("instanceMethod");

    companion object
}
