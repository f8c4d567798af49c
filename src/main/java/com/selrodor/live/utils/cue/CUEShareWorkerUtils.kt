/*
 * Sends a saved picture to the venue's video board on the network executor. It reads the image
 * bytes, posts them, and logs the response code or the I/O failure.
 */
package com.selrodor.live.utils.cue

import android.content.Context
import android.net.Uri
import com.selrodor.live.R
import com.selrodor.live.repository.CUEStore
import com.selrodor.live.utils.AppExecutors
import java.io.IOException
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

object CUEShareWorkerUtils {
    private const val TAG = "CUEShareWorkerUtils"
    private const val TIMEOUT_MS = 60000L

    /**
     * Uploads the picture to the venue's video board, in the background: POST of the JPEG to
     * "<video board URL>/<API key>/<index>". The URL is the system property cue.videoboard.url, else
     * R.string.cue_videoboard_url.
     */
    @JvmStatic
    fun share(context: Context, index: Int, uri: Uri) {
        // The background task keeps only the application context, not the caller's context.
        val appContext = context.applicationContext
        AppExecutors.getInstance().networkIO().execute {
            try {
                // When the picture can't be opened, openInputStream gives null and the task ends
                // without sending or logging anything.
                val bytes = appContext.contentResolver.openInputStream(uri)?.use { it.readBytes() } ?: return@execute
                val base = System.getProperty("cue.videoboard.url") ?: appContext.getString(R.string.cue_videoboard_url)
                // No slash is added between the base and the key, so the base must end with one.
                val request = Request.Builder().url("$base${CUEStore.getApiKey()}/$index")
                    .post(bytes.toRequestBody("image/jpeg".toMediaType())).build()
                // Every response code, success or not, is only logged, and use closes the response
                // afterwards.
                CUEHttpClientUtils.createClient(TIMEOUT_MS).newCall(request).execute().use {
                    CUELogger.i(TAG, "Video board upload: ${it.code}")
                }
            } catch (e: IOException) {
                CUELogger.w(TAG, "Fail to send to the video board", e)
            }
        }
    }
}
