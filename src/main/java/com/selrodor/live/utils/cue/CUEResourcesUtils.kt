package com.selrodor.live.utils.cue

import android.content.Context
import android.net.Uri
import java.io.File
import java.io.IOException
import okhttp3.Request

object CUEResourcesUtils {
    private const val TAG = "CUEResourcesUtils"
    private const val LOCAL_SCHEME = "local"
    private const val TIMEOUT_MS = 60000L

    /** "image", "gif", "audio" or "unknown", from the URL's file extension. */
    @JvmStatic
    fun getResourceType(url: String): String =
        when (Uri.parse(url).lastPathSegment?.substringAfterLast('.', "")?.lowercase()) {
            "png", "jpg", "jpeg", "webp", "bmp" -> "image"
            "gif" -> "gif"
            "mp3", "wav", "ogg", "m4a", "aac" -> "audio"
            else -> "unknown"
        }

    /**
     * Downloads the URL into the file that LightShowUtils.createFileNameFromURL names, once. True when the file is
     * there afterwards; a bundled resource needs no download.
     */
    @JvmStatic
    fun prefetch(context: Context, url: String): Boolean {
        if (parseLocalResId(context, url) != 0) return true
        val file = File(LightShowUtils.createFileNameFromURL(context, url))
        if (file.exists()) return true
        return try {
            CUEHttpClientUtils.createClient(TIMEOUT_MS).newCall(Request.Builder().url(url).build()).execute().use { response ->
                val body = response.body
                if (!response.isSuccessful || body == null) return false
                val part = File(file.path + ".part")
                part.outputStream().use { body.byteStream().copyTo(it) }
                part.renameTo(file)
            }
        } catch (e: IOException) {
            CUELogger.w(TAG, "Fail to prefetch $url", e)
            false
        } catch (e: IllegalArgumentException) {
            CUELogger.w(TAG, "Not a URL: $url", e)
            false
        }
    }

    /**
     * The id of a bundled resource named by a "local://name" URL (raw first, then drawable), or 0.
     */
    @JvmStatic
    fun parseLocalResId(context: Context, url: String?): Int {
        val uri = Uri.parse(url ?: return 0)
        if (uri.scheme != LOCAL_SCHEME) return 0
        val name = uri.host ?: return 0
        val resources = context.resources
        val raw = resources.getIdentifier(name, "raw", context.packageName)
        return if (raw != 0) raw else resources.getIdentifier(name, "drawable", context.packageName)
    }
}
