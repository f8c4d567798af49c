/*
 * Suspend combiner that returns true only when both incoming flags are true.
 */
package com.torsano.ui.pager.pages

class AllTrueCollector : suspend (Boolean, Boolean) -> Boolean {
    override suspend fun invoke(leftFlag: Boolean, rightFlag: Boolean): Boolean {
        return leftFlag && rightFlag
    }
}
