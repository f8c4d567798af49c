/*
 * Builds the Retrofit instance behind the API proxies. It picks an environment from shared
 * preferences, turns it into an HTTPS base URL, and lets a system property replace that URL. Calls
 * go through the injected OkHttpClient, bodies are converted as application/json with the injected
 * Json, and a call adapter bound to the injected CoroutineScope handles calls. Each get() call
 * reads preferences anew, so a changed environment takes effect on the next Retrofit built.
 */
package com.torsano.datasource

import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import com.torsano.domain.entities.Environment
import com.torsano.misc.CoroutineScopeCallAdapterFactory
import com.torsano.preferences.PreferenceService
import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import retrofit2.Retrofit

/**
 * Setting: a base URL such as http://127.0.0.1:8080/ that takes the place of the API host, so that
 * runs and tests reach a stand-in of the API server. Unset, the environment's host is used.
 */
internal const val API_URL_PROPERTY = "storyteller.api.url"

internal class RetrofitProvider(
    private val preferenceServiceProvider: Provider<PreferenceService>,
    private val okHttpClientProvider: Provider<OkHttpClient>,
    private val jsonProvider: Provider<Json>,
    private val coroutineScopeProvider: Provider<CoroutineScope>
) : Factory<Retrofit> {
    override fun get(): Retrofit {
        val preferenceService = preferenceServiceProvider.get()
        val okHttpClient = okHttpClientProvider.get()
        val json = jsonProvider.get()
        val coroutineScope = coroutineScopeProvider.get()
        val preferences = preferenceService

        // 1. Cek environment override terlebih dahulu
        val envOverride = preferences.sharedPrefs
            .getString("StorytellerPrefs.PREFS_KEY_ENVIRONMENT_OVERRIDE", null)
        // Only the serialized values of DEV, STAGING and PRODUCTION match. A missing key (null) or
        // any other string gives no override, so the stored setting decides.
        val overrideEnv = when (envOverride) {
            Environment.DEV.serializedValue -> Environment.DEV
            Environment.STAGING.serializedValue -> Environment.STAGING
            Environment.PRODUCTION.serializedValue -> Environment.PRODUCTION
            else -> null
        }

        // 2. Jika tidak ada override, baca konfigurasi dari preference
        val environment = overrideEnv ?: run {
            val serverEnv = preferences.sharedPrefs
                .getString("StorytellerPrefs.PREFS_KEY_ENVIRONMENT", "")
            // Here PRODUCTION is the fallback: the empty default, an unknown value and a stored
            // production value all yield PRODUCTION.
            when (serverEnv) {
                Environment.DEV.serializedValue -> Environment.DEV
                Environment.STAGING.serializedValue -> Environment.STAGING
                else -> Environment.PRODUCTION
            }
        }

        // 3. Susun base URL sesuai environment
        val urlString = "https://${
            if (environment != Environment.PRODUCTION) {
                "${environment.serializedValue}."
            } else {
                ""
            }
        }api.platform.example"

        // When the system property is set, it wins over the computed URL. Otherwise, for STAGING
        // the host gains its serialized value plus a dot as a prefix, while PRODUCTION gets no
        // prefix.
        return Preconditions.checkNotNullFromProvides(
            Retrofit.Builder()
                .baseUrl(System.getProperty(API_URL_PROPERTY) ?: urlString)
                .client(okHttpClient)
                .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
                .addCallAdapterFactory(CoroutineScopeCallAdapterFactory(coroutineScope))
                .build()
        )
    }
}
