/*
 * Holds one pending download: the DownloadManager id, the continuation to resume when it ends, and
 * the file it writes to. DownloadService creates it at enqueue time, and DownloadCompleteReceiver
 * finds it by id. Equality, hashing and text output cover all three fields, the way a data class
 * would.
 */
package com.torsano.download

import java.io.File
import kotlinx.coroutines.CancellableContinuation

internal class DownloadRequest(
    val id: Long,
    val continuation: CancellableContinuation<DownloadResult>,
    val targetFile: File,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is DownloadRequest) {
            return false
        }

        if (id != other.id) {
            return false
        }

        if (continuation != other.continuation) {
            return false
        }

        if (targetFile != other.targetFile) {
            return false
        }

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + continuation.hashCode()
        result = 31 * result + targetFile.hashCode()
        return result
    }

    override fun toString(): String {
        return "DownloadRequest(id=$id, continuation=$continuation, targetFile=$targetFile)"
    }
}
