/*
 * Combines two flags into true only when the first holds and the second does not.
 */
package com.torsano.ui.pager.pages

internal object FirstFlagCombiner : suspend (Boolean, Boolean) -> Boolean {
    override suspend fun invoke(flag1: Boolean, flag2: Boolean) = flag1 && !flag2
}
