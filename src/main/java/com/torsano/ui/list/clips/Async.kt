/*
 * Holds a value that is either still loading or loaded; it has no failure case.
 */
package com.torsano.ui.list.clips

internal sealed class Async<out T> {
    object Loading : Async<Nothing>()
    data class Success<out T>(val data: T) : Async<T>()
}
