package com.torsano.domain.entities

/**
 * Cell type looked up by its numeric value; unknown values fall back to [SQUARE].
 */
@Suppress("ktlint:standard:enum-entry-name-case")
enum class StorytellerListViewCellType(val value: Int) {
    ROUND(0),
    SQUARE(1);

    companion object {
        /**
         * Unknown numbers such as 5 or -1 yield SQUARE instead of throwing.
         */
        operator fun invoke(findValue: Int): StorytellerListViewCellType =
            values().firstOrNull { it.value == findValue } ?: SQUARE
    }
}
