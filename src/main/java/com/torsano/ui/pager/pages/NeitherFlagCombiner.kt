/*
 * Yields true only when both flags are false.
 */
package com.torsano.ui.pager.pages

internal object NeitherFlagCombiner : suspend (Boolean, Boolean) -> Boolean {
    override suspend fun invoke(flag1: Boolean, flag2: Boolean) = !flag1 && !flag2
}
