package com.selrodor.live.utils.cue

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Rect
import android.net.Uri
import java.io.File
import java.io.IOException

object SelfieCamUtils {
    private const val TAG = "SelfieCamUtils"
    private const val FOLDER = "selfiecam"
    private const val QUALITY = 90

    /** A saved picture: its file and size. */
    class Image(val uri: Uri, val width: Int, val height: Int)

    /**
     * Saves the camera's JPEG turned upright by rotation degrees, mirrored as the front camera shows it when asked;
     * null when it doesn't decode or save.
     */
    @JvmStatic
    fun savePhoto(context: Context, data: ByteArray, rotation: Int, mirror: Boolean): Image? {
        val photo = BitmapFactory.decodeByteArray(data, 0, data.size) ?: return null
        val matrix = Matrix().apply {
            postRotate(rotation.toFloat())
            if (mirror) postScale(-1f, 1f)
        }
        val upright = Bitmap.createBitmap(photo, 0, 0, photo.width, photo.height, matrix, true)
        val uri = save(context, upright, "photo") ?: return null
        return Image(uri, upright.width, upright.height)
    }

    /**
     * The photo turned by rotation degrees, cut to the width:height frame around its centre, with the filter (an
     * overlay image: a cached URL or a bundled "local://" one) drawn over the whole frame; null when the photo
     * can't be read.
     */
    @JvmStatic
    fun preparePicture(context: Context, photo: Uri, filter: String?, rotation: Int, width: Int, height: Int): Uri? {
        val source = context.contentResolver.openInputStream(photo)?.use { BitmapFactory.decodeStream(it) } ?: return null
        val turned = Bitmap.createBitmap(source, 0, 0, source.width, source.height, Matrix().apply { postRotate(rotation.toFloat()) }, true)
        val frameWidth = minOf(turned.width, turned.height * width / height)
        val frameHeight = frameWidth * height / width
        val picture = Bitmap.createBitmap(turned, (turned.width - frameWidth) / 2, (turned.height - frameHeight) / 2, frameWidth, frameHeight)
            .copy(Bitmap.Config.ARGB_8888, true)
        loadFilter(context, filter)?.let {
            Canvas(picture).drawBitmap(it, null, Rect(0, 0, frameWidth, frameHeight), null)
        }
        return save(context, picture, "picture")
    }

    private fun loadFilter(context: Context, filter: String?): Bitmap? {
        if (filter.isNullOrEmpty()) return null
        val local = CUEResourcesUtils.parseLocalResId(context, filter)
        if (local != 0) return BitmapFactory.decodeResource(context.resources, local)
        if (!CUEResourcesUtils.prefetch(context, filter)) return null
        return BitmapFactory.decodeFile(LightShowUtils.createFileNameFromURL(context, filter))
    }

    private fun save(context: Context, bitmap: Bitmap, name: String): Uri? = try {
        val file = File(File(context.filesDir, FOLDER).apply { mkdirs() }, "${name}_${System.currentTimeMillis()}.jpg")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, it) }
        Uri.fromFile(file)
    } catch (e: IOException) {
        CUELogger.e(TAG, "Fail to save $name", e)
        null
    }
}
