/*
 * Resolves a FlowProvider by reading the view model's shareLazy, casting it to
 * StorytellerComponent, and asking its clip collector for the flow.
 */
package com.torsano.pager

import com.torsano.clips.ClipsFlow
import com.torsano.di2.StorytellerComponent
import com.torsano.components.ScopeContainer

internal class ConfigLookupLambda(val viewModel: ClipShareViewModel) : Function0<FlowProvider> {
    override fun invoke(): FlowProvider =
        ((viewModel.shareLazy.value as ScopeContainer as StorytellerComponent).clipCollector.get() as ClipsFlow)
            .flowProvider()
}
