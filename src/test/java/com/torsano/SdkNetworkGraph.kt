package com.torsano

import android.content.Context
import com.torsano.content.SessionFactory
import com.torsano.content.UseCaseFactory
import com.torsano.datasource.AuthorizedApiProvider
import com.torsano.datasource.DispatcherHolder
import com.torsano.datasource.IoCoroutineScopeProvider
import com.torsano.datasource.JsonProviderHolder
import com.torsano.datasource.NetCacheProvider
import com.torsano.datasource.OkHttpClientBuilderProvider
import com.torsano.datasource.RetrofitProvider
import com.torsano.datasource.SearchAuthorizedApiProvider
import com.torsano.di2.OkHttpClientFactory
import com.torsano.logging.LoggerModule
import com.torsano.network2.SessionBundleFactory
import com.torsano.preferences.ContextJsonFactory
import com.torsano.preferences.PreferenceService
import com.torsano.settings2.LocalSettingsStore
import com.torsano.settings2.LocalSettingsStoreFactory
import com.torsano.settings2.SettingsFetcherFactory
import dagger.internal.DoubleCheck
import dagger.internal.InstanceFactory

/**
 * The SDK's network part, wired with its own factories in the order and scopes of di2/SdkComponent.
 */
internal class SdkNetworkGraph(context: Context) {
    private val contextFactory = InstanceFactory.create(context)
    private val json = DoubleCheck.provider(JsonProviderHolder.instance)
    private val prefsProvider = DoubleCheck.provider(ContextJsonFactory(contextFactory, json))
    val logger = DoubleCheck.provider(LoggerModule.loggerFactory)
    private val scope = DoubleCheck.provider(IoCoroutineScopeProvider(typed(DoubleCheck.provider(DispatcherHolder.instance))))
    private val builder = OkHttpClientBuilderProvider(DoubleCheck.provider(NetCacheProvider(contextFactory)))
    private val interceptor = DoubleCheck.provider(SessionBundleFactory(typed(prefsProvider), typed(logger)))
    private val okHttp = DoubleCheck.provider(OkHttpClientFactory(builder, interceptor))
    val retrofit = DoubleCheck.provider(RetrofitProvider(prefsProvider, okHttp, json, scope))
    private val api = DoubleCheck.provider(AuthorizedApiProvider(retrofit))
    val userActivityFetcher = DoubleCheck.provider(UseCaseFactory(api))
    val storyRepository = SessionFactory(api, DoubleCheck.provider(SearchAuthorizedApiProvider(retrofit)))
    val prefs: PreferenceService get() = prefsProvider.get()
    @Suppress("UNCHECKED_CAST")
    private fun <T> typed(provider: javax.inject.Provider<*>) = provider as javax.inject.Provider<T>

    fun settingsStore() = LocalSettingsStoreFactory(SettingsFetcherFactory(api), prefsProvider).get() as LocalSettingsStore
}
