/*
 * Wraps the injected DefaultHttpDataSource.Factory in a PriorityDataSource.Factory tied to the
 * injected PriorityTaskManager, so every data source it creates shares that task manager. The
 * fixed -1000 third argument is the same for every source it makes.
 */
package com.torsano.datasource

import com.torsano.exoplayer2.upstream.DefaultHttpDataSource
import com.torsano.exoplayer2.upstream.PriorityDataSource
import com.torsano.exoplayer2.util.PriorityTaskManager
import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

internal class PriorityDataSourceFactoryProvider(
    private val defaultHttpDataSourceFactoryProvider: Provider<DefaultHttpDataSource.Factory>,
    private val priorityTaskManagerProvider: Provider<PriorityTaskManager>
) : Factory<PriorityDataSource.Factory> {
    override fun get(): PriorityDataSource.Factory = Preconditions.checkNotNullFromProvides(
        PriorityDataSource.Factory(
            defaultHttpDataSourceFactoryProvider.get(),
            priorityTaskManagerProvider.get(),
            -1000
        )
    )
}
