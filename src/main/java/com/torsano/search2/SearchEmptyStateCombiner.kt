/*
 * Any error yields false; otherwise a null first value or a true second yields true.
 */
package com.torsano.search2

class SearchEmptyStateCombiner {
        suspend fun combine(value: Boolean?, second: Boolean, isError: Boolean): Boolean {
            return when {
                isError -> false
                value == null || second -> true
                else -> false
            }
        }
    }
