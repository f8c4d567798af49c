/*
 * Maps each content filter to its serialized string, and from() falls back to All for unknown
 * strings.
 */
package com.torsano.ui.search

enum class ContentType(val serializedValue: String) {
    All("allContent"),
    CLIPS("clipsOnly"),
    STORIES("storiesOnly");

    companion object {
        fun from(serializedValue: String): ContentType = entries.find { it.serializedValue == serializedValue } ?: All
    }
}
