/*
 * Each call returns the drawer's result from the view model's scope container, cast to
 * StorytellerComponent.
 */
package com.torsano.pager

import com.torsano.di2.StorytellerComponent
import com.torsano.support.UiMarker

internal class UiMarkerProvider(
    private val viewModel: ClipPagerViewModel
) : Function0<UiMarker> {

    override fun invoke(): UiMarker {
        return (viewModel.scopeContainer as StorytellerComponent).drawer.get()
    }
}
