/*
 * Yields true only without an error and when first is true or second is non-null.
 */
package com.torsano.search2

class SearchLoadingCombiner {
        suspend fun combine(first: Boolean, second: Boolean?, isError: Boolean): Boolean {
            return when {
                !isError && (first || second != null) -> true
                else -> false
            }
        }
    }
