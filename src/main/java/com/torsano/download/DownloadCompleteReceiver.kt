/*
 * Completes suspended downloads when the system reports that one has finished. The receiver is
 * built around the owning DownloadService and uses its shared downloadsInProgress map, logger,
 * DownloadManager and MIME lookup. For each completion broadcast it removes the matching pending
 * entry and queries that download's status. It then resumes the stored continuation with a content
 * URI and MIME type on success, or with a DownloadServiceException otherwise.
 */
package com.torsano.download

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.core.content.FileProvider
import com.torsano.download.DownloadService.Companion.TAG
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

internal class DownloadCompleteReceiver(
    private val service: DownloadService,
) : BroadcastReceiver() {
    override fun onReceive(
        context: Context,
        intent: Intent,
    ) {
        // Broadcasts with no extras are ignored.
        intent.extras
            ?.getLong(DownloadManager.EXTRA_DOWNLOAD_ID)
            ?.let { downloadId ->
                val request = DownloadManager.Query().setFilterById(downloadId)
                // Removing the entry before resuming means each id is resumed at most once. Ids
                // that are not in the map, such as downloads already cancelled through
                // forgetDownload, are skipped.
                service.downloadsInProgress
                    .remove(downloadId)
                    ?.let { downloadRequest ->
                        service.logger.log("Download finished for $downloadRequest", TAG)
                        service.downloadManager.query(request).use { cursor ->
                            if (!cursor.moveToFirst()) {
                                downloadRequest.continuation.resumeWithException(
                                    DownloadServiceException(DownloadManager.ERROR_UNKNOWN),
                                )
                                return@use
                            }
                            val statusColumnId = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)
                            val reasonColumnId = cursor.getColumnIndex(DownloadManager.COLUMN_REASON)
                            val downloadStatus = cursor.getInt(statusColumnId)
                            val statusReason = cursor.getInt(reasonColumnId)
                            // On success the file is exposed through the app's FileProvider
                            // authority instead of a file path. When the extension has no MIME
                            // mapping, as with a file that has no extension, the service's
                            // fallback type is used.
                            if (downloadStatus == DownloadManager.STATUS_SUCCESSFUL) {
                                val extension = downloadRequest.targetFile.extension
                                val mimeType = service.mimeTypeMap.getMimeTypeFromExtension(extension)
                                val contentUri =
                                    FileProvider.getUriForFile(
                                        service.context,
                                        "${service.context.packageName}.storyteller.fileprovider",
                                        downloadRequest.targetFile,
                                    )
                                downloadRequest.continuation.resume(
                                    DownloadResult(contentUri, mimeType ?: service.fallbackMimeType),
                                )
                            } else {
                                // Every other status fails with the code read from COLUMN_REASON.
                                downloadRequest.continuation.resumeWithException(DownloadServiceException(statusReason))
                            }
                        }
                    }
            }
    }
}
