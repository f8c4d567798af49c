/*
 * Enumerates the ways content can be closed, each carrying the string it serializes to.
 */
package com.torsano.domain.entities

enum class ClosedReason(val serializedValue: String) {
    CLOSE_BUTTON_TAPPED("closeButtonTapped"),
    BACK_BUTTON_TAPPED("backButtonTapped"),
    /**
     * Serializes as backTapped, not backButtonTapped.
     */
    NAV_BUTTON_TAPPED("backTapped"),
    GESTURE("swipedDown"), GESTURE_LAST("swipedFinalStory"), GESTURE_FIRST(
        "swipedFirstStory"
    ),
    COMPLETED_LAST("completedFinalPage"), SKIPPED_LAST("skippedFinalPage");

    companion object
}
