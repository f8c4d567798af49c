/*
 * Starts one settings fetch when the repository is constructed and publishes the result into the
 * in-memory flow that getSettings exposes. Until the fetch finishes, collectors see whatever the
 * flow already holds. Both casts require the Contract to be an InMemorySettingsDataSource.
 */
package com.torsano.settings2

import com.torsano.domain.settings.entities.Settings
import com.torsano.inmemory.InMemorySettingsDataSource
import com.torsano.logging.AndroidLogger
import com.torsano.contracts.Contract
import com.torsano.ads.di.DefaultSettingsFetcher
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class SettingsRepository(
    private val settingsRemoteDataSource: DefaultSettingsFetcher,
    private val settingsInMemoryDataSource: Contract,
    private val loggingService: AndroidLogger,
    coroutineScope: CoroutineScope,
    private val ioDispatcher: CoroutineDispatcher,
) : com.torsano.settings.SettingsRepository {

    override fun getSettings(): Flow<Settings> = (settingsInMemoryDataSource as InMemorySettingsDataSource).settingsFlow

    init {
        coroutineScope.launch {
            // The fetch runs on ioDispatcher, not on the dispatcher of the given scope.
            withContext(ioDispatcher) {
                coroutineScope {
                    val deferred = async {
                        try {
                            settingsRemoteDataSource.fetchSettings()
                        } catch (e: Exception) {
                            loggingService.error(
                                "Error fetching settings",
                                e,
                                "Storyteller"
                            )
                            Settings.defaultSettings
                        }
                    }
                    (settingsInMemoryDataSource as InMemorySettingsDataSource).settingsFlow.value = deferred.await()
                }
            }
        }
    }

}
