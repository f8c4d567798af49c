/*
 * Suspending function object that merges two boolean values with logical OR.
 */
package com.torsano.pager

class BooleanOrCombiner : suspend (Boolean, Boolean) -> Boolean {
    override suspend fun invoke(leftValue: Boolean, rightValue: Boolean): Boolean {
        return leftValue || rightValue
    }
}
