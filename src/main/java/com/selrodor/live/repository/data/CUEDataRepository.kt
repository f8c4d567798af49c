/*
 * Supplies CUE data to observers as LiveData. The cached copy is emitted first, then a freshly
 * downloaded copy when a refresh is forced. Raw JSON strings come from the local or network
 * repository and are parsed here, and network data is written to the cache only after it parses.
 */
package com.selrodor.live.repository.data

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.selrodor.live.CUEDispatchers
import com.selrodor.live.analytics.CUEAnalytics
import com.selrodor.live.model.CUEData
import com.selrodor.live.repository.CUEStore
import com.selrodor.live.utils.cue.CUELogger

internal class CUEDataRepository(
        private val context: Context,
        private val localData: CUELocalDataRepository = CUELocalDataRepository(context),
        private val networkData: CUENetworkDataRepository = CUENetworkDataRepository(context),
        private val parser: CUEDataParser = CUEDataParser(CUEAnalytics(context))) {
    private val TAG = "CUEDataRepository"

    constructor(context: Context) : this(
            context,
            CUELocalDataRepository(context),
            CUENetworkDataRepository(context),
            CUEDataParser(CUEAnalytics(context)))

    /**
     * Runs on the io dispatcher and may emit zero, one or two values. With no usable cache and a
     * failed fetch, observers get nothing. The default apiKey is read anew at each call.
     */
    operator fun invoke(isForceRefresh: Boolean, apiKey: String = CUEStore.getApiKey()): LiveData<CUEData> = liveData(CUEDispatchers.io) {
        val localData = getFromLocalData()
        localData?.let { emit(it) }

        if (isForceRefresh) {
            val networkData = fetchFromNetworkAndCache(apiKey)
            networkData?.let {
                emit(it)
            }
        }
    }

    fun getFromLocalData(): CUEData? {
        val localData = localData.load()
        if (localData != null) {
            CUELogger.i(TAG, "CUE data loaded from cache")
            // Unparsable cached JSON comes back as null here, so the cached emit is skipped.
            return parser.parse(localData)
        }
        return null
    }

    fun fetchFromNetworkAndCache(apiKey: String): CUEData? {
        val networkData = networkData.fetch(apiKey)
        if (networkData != null) {
            CUELogger.i(TAG, "CUE data loaded from network")
            CUELogger.i(TAG, "Fetching Data From network")
            
            val dataObject = parser.parse(networkData)
            // in case of not parsable data, do not save data
            if (dataObject != null) {
                localData.save(networkData)
                CUELogger.i(TAG, "CUE data cached")
                return dataObject
            }
        }
        // Null covers both a failed download and a response that could not be parsed.
        return null
    }
}
