/*
 * Each call fetches the view model's selected clip from its clips controller.
 */
package com.torsano.pager

class ClipLookupLambda(private val viewModel: StoriesViewModel) : Function0<Any?> {
    override fun invoke(): Any? {
        return viewModel.clipsControllerLazy.value.getClip(viewModel.selectedClipId(), true)
    }
}
