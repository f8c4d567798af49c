package com.torsano.pager

/**
 * A category a clip page can navigate to. isDefault is false for the category the page was opened
 * in, so it is shown as a choice that cannot be selected.
 */
data class ClipFollowItem(
    val externalId: String,
    val name: String,
    val isDefault: Boolean,
)
