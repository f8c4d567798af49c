/*
 * Wraps an API outcome as Success carrying data or Error carrying a LoyaltyAPIError, and toString
 * prints whichever case holds.
 */
package com.belravel.loyalty.model.result

sealed class LoyaltyAPIResult<out T> {

    data class Success<out T : Any>(val data: T) : LoyaltyAPIResult<T>()
    data class Error(val error: LoyaltyAPIError) : LoyaltyAPIResult<LoyaltyAPIError>()

    override fun toString(): String {
        return when (this) {
            is Success<*> -> "Success[data=$data]"
            is Error -> "Error[error=$error]"
        }
    }
}
