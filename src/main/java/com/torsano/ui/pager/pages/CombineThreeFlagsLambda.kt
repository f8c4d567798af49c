/*
 * Returns true only for an active state with no loading and no error.
 */
package com.torsano.ui.pager.pages

internal class CombineThreeFlagsLambda : (Boolean, Boolean, Boolean) -> Boolean {
    override fun invoke(isActive: Boolean, isLoading: Boolean, isError: Boolean) =
        isActive && !isLoading && !isError
}
