/*
 * Makes a CoroutineScope on the injected IO dispatcher. The SupervisorJob keeps one failed child
 * from cancelling its siblings or the scope, and each get() call makes a new scope.
 */
package com.torsano.datasource

import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

internal class IoCoroutineScopeProvider(
    private val ioDispatcherProvider: Provider<CoroutineDispatcher>
) : Factory<CoroutineScope> {
    override fun get(): CoroutineScope {
        val dispatcher = ioDispatcherProvider.get()
        return Preconditions.checkNotNullFromProvides(CoroutineScope(SupervisorJob() + dispatcher))
    }
}
