/*
 * Prefetches single resources on the IO dispatcher and reports each outcome as LiveData, and hands
 * every URL derived from a CUEData to the cache utility in one call.
 */
package com.selrodor.live.repository

import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.selrodor.live.CUEDispatchers
import com.selrodor.live.model.CUEData
import com.selrodor.live.utils.CUEDataPrefetchGeneratorUtil
import com.selrodor.live.utils.cue.CUECacheUtils
import com.selrodor.live.utils.cue.CUELogger
import com.selrodor.live.utils.cue.CUEResourcesUtils

internal class CUEResourceRepository (private val context: Context) {

    data class CUEResource(val url: String, val type: String, val isLoaded: Boolean)

    companion object {
        private const val TAG = "DownloadResourceRepo"
    }

    fun prefetch(url: String) : LiveData<CUEResource> {
        return liveData(CUEDispatchers.io) {
            val type = CUEResourcesUtils.getResourceType(url)
            // If the type is "unknown", a resource with isLoaded false is emitted without
            // fetching. If the type is known, the URL is prefetched and the emitted isLoaded is
            // the prefetch result. A known type with an empty URL gives null, so nothing is
            // emitted and the LiveData never gets a value.
            val resource =
                if (type == "unknown") CUEResource(url, type, false)
                else if (!TextUtils.isEmpty(url)) CUEResource(url, type, CUEResourcesUtils.prefetch(context, url))
                else null
            resource?.let {
                CUELogger.i(TAG, "Loaded resource: $it")
                emit(it)
            }
        }
    }

    fun cacheResources(cueData: CUEData) {
        val urls = CUEDataPrefetchGeneratorUtil.invoke(cueData, context)
        CUECacheUtils.prefetchResources(context, urls)
    }
}
