/*
 * String fallback and array concatenation helpers, static for Java callers.
 */
package com.selrodor.live.utils

import java.util.Arrays

object GenericUtils {

    @JvmStatic
    fun firstNonEmpty(firstString: String?, fallback: String): String =
        when {
            firstString == null -> fallback
            firstString.isNotEmpty() -> firstString
            else -> fallback
        }

    @JvmStatic
    fun <T> concat(first: Array<T>, second: Array<T>?): Array<T> {
        second ?: return first

        // copyOf extends first with null slots that arraycopy then fills; for example, sizes 2 and
        // 3 give length 5.
        val result = Arrays.copyOf(first, first.size + second.size)
        System.arraycopy(second, 0, result, first.size, second.size)
        return result
    }


}
