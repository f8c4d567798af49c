/*
 * Downloads a URL into a media folder under the external cache through the system DownloadManager
 * and suspends the caller until the download ends. downloadFile enqueues a request and stores its
 * continuation in downloadsInProgress, keyed by download id. The DownloadCompleteReceiver
 * registered at construction removes that entry and resumes it. Cancelling the coroutine instead
 * removes both the entry and the system download.
 */
package com.torsano.download

import android.app.DownloadManager
import android.content.Context
import android.content.IntentFilter
import android.net.Uri
import android.webkit.MimeTypeMap
import androidx.core.content.ContextCompat
import com.torsano.logging.AndroidLogger
import com.torsano.support.parseUri
import java.io.File
import java.util.Collections
import kotlinx.coroutines.suspendCancellableCoroutine

internal class DownloadService(context: Context, val logger: AndroidLogger) {
    val downloadManager: DownloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
    val context: Context = context.applicationContext
    val mediaDir: File = File(context.externalCacheDir, "media")
    val mimeTypeMap: MimeTypeMap = MimeTypeMap.getSingleton()
    val fallbackMimeType = "application/octet-stream"
    /**
     * Shared with DownloadCompleteReceiver, which removes entries as downloads end, so it is
     * wrapped as a synchronized map.
     */
    val downloadsInProgress =
        Collections.synchronizedMap(mutableMapOf<Long, DownloadRequest>())

    init {
        ContextCompat.registerReceiver(
            context,
            DownloadCompleteReceiver(this),
            IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE),
            ContextCompat.RECEIVER_EXPORTED,
        )
    }

    suspend fun downloadFile(
        name: String,
        url: String,
    ): DownloadResult =
        suspendCancellableCoroutine { continuation ->
            val uri = parseUri(url)
            // Takes the segment after the last dot: "clip.mp4" gives "mp4", "a.b.mp4" gives "mp4",
            // and no dot gives null.
            val fileExtension = uri.lastPathSegment?.split(".")?.drop(1)?.lastOrNull()
            // listOfNotNull drops a missing extension: name "clip" with "mp4" gives "clip.mp4",
            // and with no extension gives "clip".
            val fullName =
                listOfNotNull(name, fileExtension)
                    .joinToString(".")
            val file = File(mediaDir, fullName)
            val request =
                DownloadManager
                    .Request(uri)
                    .setDestinationUri(Uri.fromFile(file))
                    .setVisibleInDownloadsUi(false)
                    .setAllowedOverRoaming(false)
            val id = downloadManager.enqueue(request)
            val downloadRequest = DownloadRequest(id, continuation, file)
            logger.log("Download started for $downloadRequest", TAG)
            downloadsInProgress[id] = DownloadRequest(id, continuation, file)
            // On cancellation the pending entry is dropped, so a later completion broadcast finds
            // nothing to resume.
            continuation.invokeOnCancellation {
                forgetDownload(downloadRequest)
            }
        }

    private fun forgetDownload(request: DownloadRequest) {
        downloadsInProgress.remove(request.id)
        downloadManager.remove(request.id)
    }

    companion object {
        const val TAG = "DownloadService"
    }
}
