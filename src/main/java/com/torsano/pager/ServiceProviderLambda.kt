/*
 * Casts the holder's scope container to StorytellerComponent and returns its drawer's value as
 * UiMarker; a mismatched type throws ClassCastException.
 */
package com.torsano.pager

import com.torsano.di2.StorytellerComponent
import com.torsano.support.UiMarker

internal class ServiceProviderLambda(
    private val holder: StoryViewModel
) : Function0<UiMarker> {
    override fun invoke(): UiMarker = (holder.scopeContainer as StorytellerComponent).drawer.get() as UiMarker
}
