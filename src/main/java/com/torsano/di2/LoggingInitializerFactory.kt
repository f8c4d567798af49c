/*
 * Supplies Dagger with an AdsContainerRegistry implemented as a StorytellerScopeManager, built
 * from a logger, a component builder and the main coroutine scope. Each get() resolves the three
 * providers in order and returns a new manager, which Dagger's Preconditions check for null.
 */
package com.torsano.di2

import com.torsano.ads.AdsContainerRegistry
import com.torsano.ads.StorytellerScopeManager
import com.torsano.logging.AndroidLogger
import com.torsano.components.ComponentBuilder

import dagger.internal.Factory
import dagger.internal.Preconditions

import javax.inject.Provider

import kotlinx.coroutines.CoroutineScope

class LoggingInitializerFactory(
    private val module: ScopeModule,
    private val loggingServiceProvider: Provider<AndroidLogger>,
    private val componentBuilderProvider: Provider<ComponentBuilder>,
    private val mainScopeProvider: Provider<CoroutineScope>
) : Factory<AdsContainerRegistry> {

    override fun get(): AdsContainerRegistry {
        val loggingService = loggingServiceProvider.get()
        val componentBuilder = componentBuilderProvider.get()
        val mainScope = mainScopeProvider.get()

        return Preconditions.checkNotNullFromProvides(
            StorytellerScopeManager(loggingService, componentBuilder, mainScope)
        )
    }
}
