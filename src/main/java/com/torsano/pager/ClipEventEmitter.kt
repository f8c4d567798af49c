/*
 * Turns DismissScreen events into a ClipStateEvent carrying the selected index, the current clip
 * id and the animated flag, emitted on the view model's clipStateEvents; every other event is
 * ignored.
 */
package com.torsano.pager

import com.torsano.bootstrap.BaseBootstrap
import com.torsano.bootstrap.DismissScreen

internal class ClipEventEmitter(private val viewModel: ClipPagerViewModel)  {
    suspend fun emit(event: BaseBootstrap){
        if(event is DismissScreen){
        val index = viewModel.selectedIndexState.value
        val clipId = viewModel.currentClipState.value.id
        val playcardUri = viewModel.currentClipState.value.playcardUri
        val animated = event.animated
        viewModel.clipStateEvents.emit(ClipStateEvent(index, clipId, animated))
    }}
}
