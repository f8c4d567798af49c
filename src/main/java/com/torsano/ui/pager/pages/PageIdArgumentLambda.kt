/*
 * Reads the page id from the fragment's ARG_PAGE_ID argument; requireArguments throws
 * IllegalStateException without arguments, and requireNotNull throws IllegalArgumentException when
 * the key is missing.
 */
package com.torsano.ui.pager.pages

internal class PageIdArgumentLambda(
    private val fragment: VideoPageFragment
): (() -> String) {

    override fun invoke(): String {
        val bundle = fragment.requireArguments()
        return requireNotNull(bundle.getString("ARG_PAGE_ID")) {
            "Bundle missing required extra: [pageId] ARG_PAGE_ID"
        }
    }
}
