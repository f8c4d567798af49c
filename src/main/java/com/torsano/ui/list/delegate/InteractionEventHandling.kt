/*
 * Contract for reacting to ActionMarker events, which receive no list view delegate.
 */
package com.torsano.ui.list.delegate

import com.torsano.support.ActionMarker

interface InteractionEventHandling {
    fun handle(event: ActionMarker)
}
