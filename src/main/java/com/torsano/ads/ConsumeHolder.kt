/*
 * Passes the receiver to action; not inline, so no non-local returns.
 */
package com.torsano.ads

import com.torsano.support.CacheMarker

internal fun CacheMarker.consumeHolder(action: (CacheMarker) -> Unit) {
    action(this)
}
