/*
 * Value returned by DownloadService.downloadFile: a content URI for the finished file and its MIME
 * type. The MIME type is never null because a fallback replaces unknown types. Equality and
 * hashing compare both fields.
 */
package com.torsano.download

import android.net.Uri

class DownloadResult(
    val contentUri: Uri,
    val mimeType: String,
) {
    override fun toString(): String {
        return "DownloadResult(contentUri=$contentUri, mimeType=$mimeType)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is DownloadResult) {
            return false
        }

        if (contentUri != other.contentUri) {
            return false
        }

        if (mimeType != other.mimeType) {
            return false
        }

        return true
    }

    override fun hashCode(): Int {
        var result = contentUri.hashCode()
        result = 31 * result + mimeType.hashCode()
        return result
    }
}
