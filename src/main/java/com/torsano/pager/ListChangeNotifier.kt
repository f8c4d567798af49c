/*
 * Passes the page list to the fragment's list change listener; when no listener is set, the call
 * does nothing.
 */
package com.torsano.pager

import com.torsano.domain.entities.pages.Page

class ListChangeNotifier(
    private val viewModel: StoryFragment
) : suspend (Boolean, Boolean, List<Page>) -> Unit {

    override suspend fun invoke(p1: Boolean, p2: Boolean, p3: List<Page>) {
        viewModel.listChangeListener?.onListChanged(p3)
    }
}
