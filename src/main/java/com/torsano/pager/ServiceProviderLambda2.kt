/*
 * Treats the view model's eventTracker as a StorytellerComponent and returns its settingsStore
 * value as a ClipFlowReader; a failed cast throws.
 */
package com.torsano.pager

import com.torsano.clips.ClipFlowReader
import com.torsano.di2.StorytellerComponent

class ServiceProviderLambda2(
    private val viewModel: ClipDetailViewModel
) : () -> ClipFlowReader {
    override fun invoke(): ClipFlowReader {
        val component = viewModel.eventTracker as StorytellerComponent
        return component.settingsStore.get() as ClipFlowReader
    }
}
