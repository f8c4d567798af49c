package com.torsano.di2

internal object GlobalComponentAccess {

    /**
     * Reads ComponentHolder on every call, so callers always get the component currently held.
     */
    fun getGlobalComponent(): ComponentBase = ComponentHolder.appConfig

    // The same component under the names its other callers use.
    @get:JvmName("globalComponentProperty")
    val globalComponent: ComponentBase get() = getGlobalComponent()

    fun get(): ComponentBase = getGlobalComponent()

    fun component(): ComponentBase = getGlobalComponent()

    fun instance(): ComponentBase = getGlobalComponent()
}
