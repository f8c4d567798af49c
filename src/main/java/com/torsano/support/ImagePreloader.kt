/*
 * Wraps a Coil image loader for three uses: a load with no target view at a fixed size that
 * reports to a listener, a suspending fetch that returns a Bitmap, and loading straight into an
 * image view, optionally circle-cropped. The cache and request-tracking members are exposed for
 * other classes to use.
 */
package com.torsano.support

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.util.Size
import androidx.appcompat.widget.AppCompatImageView
import coil.ImageLoader
import coil.request.Disposable
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import coil.transform.CircleCropTransformation
import com.torsano.cache2.CacheListener
import com.torsano.cache2.CacheStore

class ImagePreloader(
    val imagePreloadService: CacheStore,
    val videoPreloadService: CacheListener,
    val coilRequestWatcher: DisposableRegistry,
    private val loader: ImageLoader,
    private val context: Context,
) {

    /**
     * Loads url at the given size with no target view; the result, or the failure, goes to the listener.
     * A url that cannot be requested also reaches the listener's onError instead of throwing.
     */
    fun safelyLoadImageFrom(url: String, listener: BaseImageListener, size: Size): Disposable? = try {
        loader.enqueue(
            ImageRequest.Builder(context).data(parseUri(url)).size(size.width, size.height).listener(listener).build()
        )
    } catch (e: Exception) {
        // The fallback request uses the raw url, so the listener still gets an error result when
        // parsing failed.
        val request = ImageRequest.Builder(context).data(url).build()
        listener.onError(request, ErrorResult(null, request, e))
        null
    }

    /**
     * Uses the context passed in, not the stored one. Suspends until the request finishes and
     * returns null on failure or when the drawable is not a BitmapDrawable.
     */
    suspend fun loadBitmap(url: String, context: Context): Bitmap? {
        val request = ImageRequest.Builder(context)
            .data(url)
            .build()
        val result = loader.execute(request)
        val successResult = result as? SuccessResult
        return successResult?.drawable?.let{ it as? BitmapDrawable}?.bitmap
    }

    fun enqueueImage(
        image: AppCompatImageView,
        url: String?,
        callback: BaseImageListener = EmptyImageListener.INSTANCE,
        circle: Boolean = false
    ): Disposable {
        // url may be null and is passed to parseUri as is.
        val parsed = parseUri(url)
        return loader.enqueue(ImageRequest.Builder(image.context).data(parsed)
            .target(image).apply {
                listener(callback)
                // The image is circle-cropped only on request, and the listener defaults to the
                // shared empty one.
                if (circle) transformations(CircleCropTransformation())
            }.build())
    }
}
