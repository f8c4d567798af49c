/*
 * Enumerates the ways content can be opened, each carrying the string it serializes to.
 */
package com.torsano.domain.entities

enum class OpenedReason(val serializedValue: String) {
    STORY_LIST_TAPPED("storyListTap"), CLIP_LIST_TAPPED("clipListTap"), CATEGORY_LIST_TAP("categoryListTap"), CATEGORY_BACK_TAP("categoryBackTap"), DEEPLINK(
        "deepLink"
    ),
    /**
     * STORY_CLIP_NAVIGATION serializes as swipe and TAP as tap.
     */
    STORY_CLIP_NAVIGATION("swipe"), STORY_AUTO_PLAYBACK("automaticPlayback"), SEARCH_TAP("searchTap"), TAP("tap"), EMBEDDED_CLIPS_OPEN(
        "embeddedClipsOpen"
    ),
    RELOAD_METHOD("reloadMethod"),
    PULL_TO_REFRESH("pullToRefresh");

    companion object
}
