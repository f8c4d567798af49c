/*
 * Callback that removes a finished request's Disposable from the watcher's per-fetcher list, using
 * the fetcher itself as the key.
 */
package com.torsano.support

import coil.request.Disposable
import com.torsano.cache2.CacheEntryStore
import com.torsano.ui.list.clips.StoryIndexWithPreFetcher

internal class RemoveDisposableAction(
    private val host: ImagePreloader,
    fetcher: StoryIndexWithPreFetcher
) : (Disposable) -> Unit {

    private val tag: CacheEntryStore = fetcher

    override fun invoke(disposable: Disposable) {
        val watcher = host.coilRequestWatcher
        // Holds the shared map's lock while removing; a fetcher with no entry is skipped.
        synchronized(watcher.disposablesByTag) {
            watcher.disposablesByTag[tag]?.remove(disposable)
        }
    }

}
