/*
 * Holds raw CUE JSON in a private cache file, checking an asset source before it.
 */
package com.selrodor.live.repository.data

import android.content.Context
import com.selrodor.live.BuildConfig
import com.selrodor.live.test.OpenForTesting
import com.selrodor.live.utils.IoUtils

@OpenForTesting
internal class CUELocalDataRepository
(private val context: Context) {
    private val DATA_CACHE_FILE = "CUEDataV2.json"
    private val ASSETS_JSON_DATA_FILE = BuildConfig.ASSETS_JSON_DATA_FILE

    fun save(data: String): Boolean = IoUtils.writeStringToFile(context, data, DATA_CACHE_FILE)

    // Non-null asset data wins, and the cache file is read only otherwise.
    fun load(): String? = loadAssetsJsonData() ?: IoUtils.getFileContents(context, DATA_CACHE_FILE)

    fun loadAssetsJsonData(): String? = null
}
