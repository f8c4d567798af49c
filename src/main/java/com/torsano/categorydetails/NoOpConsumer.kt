/*
 * Accepts any CacheMarker and does nothing with it.
 */
package com.torsano.categorydetails

import com.torsano.support.CacheMarker

object NoOpConsumer : (CacheMarker) -> Unit {
    override fun invoke(cacheMarker: CacheMarker) {}
}
