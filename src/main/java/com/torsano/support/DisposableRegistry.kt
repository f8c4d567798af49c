/*
 * Groups Coil disposables under a CacheEntryStore key, then disposes and forgets a key's whole
 * list while holding a lock on the map.
 */
package com.torsano.support

import coil.request.Disposable
import com.torsano.cache2.CacheEntryStore

class DisposableRegistry {
    val disposablesByTag = LinkedHashMap<CacheEntryStore, MutableList<Disposable>>()
    fun disposeForTag(tag: CacheEntryStore) {
        synchronized(disposablesByTag) {
            disposablesByTag[tag]?.forEach(Disposable::dispose)
            disposablesByTag.remove(tag)
        }
    }
}
