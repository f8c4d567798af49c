/*
 * Same logic as AllTrueCollector under different parameter names: true only when both flags are
 * true.
 */
package com.torsano.ui.pager.pages

class BothTrueCollector : suspend (Boolean, Boolean) -> Boolean {
    override suspend fun invoke(
        visibleFlag: Boolean,
        enabledFlag: Boolean
    ): Boolean {
        return visibleFlag && enabledFlag
    }
}
