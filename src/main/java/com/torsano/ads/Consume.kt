/*
 * Passes the receiver to action; being inline, the lambda may return non-locally.
 */
package com.torsano.ads

import com.torsano.support.ActionMarker

internal inline fun ActionMarker.consume(action: (ActionMarker) -> Unit) {
    action(this)
}
