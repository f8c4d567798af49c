package com.torsano.remote.common

sealed class ApiResponse<T> {
    /**
     * An empty companion lets extension functions be declared on ApiResponse itself.
     */
    companion object
}
