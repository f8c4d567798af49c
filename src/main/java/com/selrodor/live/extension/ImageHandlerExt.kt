package com.selrodor.live.extension

import android.content.Context
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import android.widget.ImageView
import com.selrodor.live.utils.AppExecutors
import com.selrodor.live.utils.cue.CUEResourcesUtils
import com.selrodor.live.utils.cue.LightShowUtils

/**
 * Shows a bundled resource ("local://name"), or the image at the URL: downloaded once into the cache, decoded off
 * the main thread, then set on the view. The callback gets whether it was shown.
 */
fun ImageView.loadImage(url: String?, onLoaded: ((Boolean) -> Unit)? = null) {
    val view = this
    val local = CUEResourcesUtils.parseLocalResId(context, url)
    if (local != 0 || url.isNullOrEmpty()) {
        if (local != 0) setImageResource(local)
        onLoaded?.invoke(local != 0)
        return
    }
    val appContext = context.applicationContext
    AppExecutors.getInstance().networkIO().execute {
        val bitmap = if (CUEResourcesUtils.prefetch(appContext, url))
            BitmapFactory.decodeFile(LightShowUtils.createFileNameFromURL(appContext, url)) else null
        Handler(Looper.getMainLooper()).post {
            if (bitmap != null) view.setImageBitmap(bitmap)
            onLoaded?.invoke(bitmap != null)
        }
    }
}

/** A GIF is shown the way loadImage shows an image (its first frame). */
fun ImageView.loadGif(url: String?, onLoaded: ((Boolean) -> Unit)?) = loadImage(url, onLoaded)

/** Downloads the image into the cache without showing it. */
fun prefetch(context: Context, url: String, onLoaded: ((Boolean) -> Unit)?) {
    val loaded = CUEResourcesUtils.prefetch(context, url)
    onLoaded?.invoke(loaded)
}
