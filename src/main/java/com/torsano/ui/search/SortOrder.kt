/*
 * Search sort options, each paired with the string value it serializes to.
 */
package com.torsano.ui.search

enum class SortOrder(val serializedValue: String) {
    RELEVANCE("relevance"),
    DATE("published"),
    LIKES("likeCount"),
    SHARES("shareCount"),
    ;

    companion object
}
