/*
 * Suspend callback that shows the clip loader when nothing has loaded and the clip state is not
 * empty. The show runs in a new view lifecycle job that replaces and cancels any earlier loader
 * job. Every other case hides the loader and cancels and clears the job.
 */
package com.torsano.pager

import android.view.View
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

internal class ShowClipLoaderLambda(val fragment: StoriesViewModel) :
    suspend (Boolean) -> Unit {
    override suspend fun invoke(loaded: Boolean) {
        if (!loaded && !fragment.clipsState.isEmpty) {
            val job = fragment.viewLifecycleOwner.lifecycleScope.launch {
                fragment.clipLoader.visibility = View.VISIBLE
            }
            fragment.loaderJob?.cancel()
            fragment.loaderJob = job
            return
        }
        fragment.clipLoader.visibility = View.GONE
        fragment.loaderJob?.cancel()
        fragment.loaderJob = null
    }
}
