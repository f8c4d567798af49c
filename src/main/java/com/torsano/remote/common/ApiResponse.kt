/*
 * Abstract, covariant response base with an empty companion object that extensions can target.
 */
package com.torsano.remote.common

abstract class ApiResponse<out T> {
    companion object
}
