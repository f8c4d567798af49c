/*
 * Yields true only when active, not loading and not in error.
 */
package com.torsano.ui.pager.pages

internal class CombineThreeFlagsAndNot : (Boolean, Boolean, Boolean) -> Boolean {
    override fun invoke(isActive: Boolean, isLoading: Boolean, isError: Boolean) =
        isActive && !isLoading && !isError

}
