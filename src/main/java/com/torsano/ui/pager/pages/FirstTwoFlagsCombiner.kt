/*
 * Yields true only when the first two flags are set and the third is clear.
 */
package com.torsano.ui.pager.pages

internal object FirstTwoFlagsCombiner : suspend (Boolean, Boolean, Boolean) -> Boolean {
    override suspend fun invoke(
        flag1: Boolean,
        flag2: Boolean,
        flag3: Boolean
    ) = flag1 && flag2 && !flag3
}
