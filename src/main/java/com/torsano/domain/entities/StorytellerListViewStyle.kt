package com.torsano.domain.entities

/**
 * Style looked up by its numeric value; unknown values fall back to [AUTO].
 */
@Suppress("ktlint:standard:enum-entry-name-case")
enum class StorytellerListViewStyle(val value: Int) {
    AUTO(0),
    LIGHT(1),
    DARK(2);

    companion object {
        /**
         * Any number other than 0, 1 or 2 yields AUTO instead of throwing.
         */
        operator fun invoke(findValue: Int): StorytellerListViewStyle =
            values().firstOrNull { it.value == findValue } ?: AUTO
    }
}
