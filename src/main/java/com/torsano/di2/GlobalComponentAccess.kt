package com.torsano.di2

internal object GlobalComponentAccess {

    /**
     * Reads ComponentHolder on every call, so callers always get the component currently held.
     */
    fun getGlobalComponent(): ComponentBase = ComponentHolder.appConfig
}
