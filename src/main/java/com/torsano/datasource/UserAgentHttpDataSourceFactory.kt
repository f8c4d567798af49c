/*
 * Supplies an HTTP data source factory whose user agent is built from the provided Context and the
 * fixed SDK_NAME. The context is fetched from its provider on every get() call, so each call
 * returns a new, null-checked factory.
 */
package com.torsano.datasource

import android.content.Context
import com.torsano.exoplayer2.upstream.DefaultHttpDataSource
import com.torsano.exoplayer2.util.Util
import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

internal class UserAgentHttpDataSourceFactory(
    private val contextProvider: Provider<Context>,
) : Factory<DefaultHttpDataSource.Factory> {
    override fun get(): DefaultHttpDataSource.Factory {
        val context = contextProvider.get()
        return Preconditions.checkNotNullFromProvides(
            DefaultHttpDataSource.Factory()
                .setUserAgent(Util.getUserAgent(context, SDK_NAME))
        )
    }

    companion object {
        private const val SDK_NAME = "StorytellerSDK"
    }
}
