/*
 * Yields true only when the first flag is set and both other flags are clear.
 */
package com.torsano.ui.pager.pages

internal object OnlyFirstFlagCombiner : suspend (Boolean, Boolean, Boolean) -> Boolean {
    override suspend fun invoke(
        flag1: Boolean,
        flag2: Boolean,
        flag3: Boolean
    ) = flag1 && !flag2 && !flag3
}
