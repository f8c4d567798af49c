/*
 * Sealed outcome of a call: Success wraps non-null data and Error wraps a WaiversAPIError.
 */
package com.belravel.nba.mobile.waivers.model.result

sealed class WaiversAPIResult<out T> {
    data class Success<out T : Any>(val data: T) : WaiversAPIResult<T>()
    data class Error(val error: WaiversAPIError) : WaiversAPIResult<WaiversAPIError>()

    /**
     * The when covers both subclasses, so it needs no else branch.
     */
    override fun toString(): String = when (this) {
        is Success<*> -> "Success[data=$data]"
        is Error -> "Error[error=$error]"
    }
}
