package com.torsano.support

import javax.inject.Provider

/**
 * Gives the one registry of image-load disposables, shared by the page preloader that fills it and the
 * image preloader whose prefetch release disposes of its tags.
 */
class DisposableRegistryProvider : Provider<DisposableRegistry> {
    private val registry by lazy { DisposableRegistry() }

    override fun get(): DisposableRegistry = registry
}

object DisposableRegistryModule {
    @JvmField
    val instance = DisposableRegistryProvider()
}
