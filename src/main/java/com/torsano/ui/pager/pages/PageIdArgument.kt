/*
 * Reads the page id from the pager fragment's arguments, throwing IllegalArgumentException when
 * ARG_PAGE_ID is absent or null.
 */
package com.torsano.ui.pager.pages

internal class PageIdArgument(private val fragment: StoryPagerFragment) :
    () -> String {
    override fun invoke(): String {
        return fragment.requireArguments().getString("ARG_PAGE_ID")
            ?: throw IllegalArgumentException(
                "Bundle missing required extra: [pageId] ARG_PAGE_ID"
            )
    }
}
