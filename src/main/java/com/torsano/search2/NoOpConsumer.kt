/*
 * Accepts a cache marker and does nothing with it.
 */
package com.torsano.search2

import com.torsano.support.CacheMarker

internal object NoOpConsumer : Function1<CacheMarker, Unit> {
    override fun invoke(marker: CacheMarker) {}
}
