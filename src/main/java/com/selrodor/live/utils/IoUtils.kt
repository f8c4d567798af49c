package com.selrodor.live.utils

import android.content.Context
import java.io.Closeable
import java.io.File
import java.io.IOException
import java.io.InputStream

object IoUtils {
    /** Writes the text to a file in the app's files folder; false when that fails. */
    @JvmStatic
    fun writeStringToFile(context: Context, data: String, fileName: String): Boolean = try {
        File(context.filesDir, fileName).writeText(data)
        true
    } catch (e: IOException) {
        false
    }

    /** The text of a file in the app's files folder, or null when there is none. */
    @JvmStatic
    fun getFileContents(context: Context, fileName: String): String? =
        File(context.filesDir, fileName).takeIf { it.isFile }?.readText()

    @JvmStatic
    fun read(input: InputStream): String = input.use { it.readBytes().toString(Charsets.UTF_8) }

    @JvmStatic
    fun close(closeable: Closeable?) {
        try {
            closeable?.close()
        } catch (ignored: IOException) {
        }
    }
}
