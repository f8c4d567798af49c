/*
 * Supplies a StorytellerInitializer built from the injected LifecycleOwner and AndroidLogger,
 * fetched in that order on every get() call, so each call yields a new initializer.
 */
package com.torsano.datasource

import androidx.lifecycle.LifecycleOwner
import com.torsano.initializer.StorytellerInitializer
import com.torsano.logging.AndroidLogger
import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

internal class LifecycleLoggerProvider(
    private val lifecycleOwnerProvider: Provider<LifecycleOwner>,
    private val loggingServiceProvider: Provider<AndroidLogger>
) : Factory<StorytellerInitializer> {
    override fun get(): StorytellerInitializer = Preconditions.checkNotNullFromProvides(
        StorytellerInitializer(
            lifecycleOwnerProvider.get(),
            loggingServiceProvider.get()
        )
    )
}
