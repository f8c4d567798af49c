/*
 * Builds a cold flow from SubtitleEmitter, passes each change of active subtitle to the callback
 * as text, and collects it in scope.
 */
package com.torsano.player

import com.torsano.clip2.ClipSubtitle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Main coordinator for active subtitle synchronization.
 * Emits current subtitle, maps to text, and handles errors.
 */
class SubtitleFlowLauncher(
    private val subtitles: List<ClipSubtitle>,
    private val owner: PlayerController2,
    private val onSubtitle: suspend (String) -> Unit,
) {
    fun start(scope: CoroutineScope) {
        // distinctUntilChanged calls back only when the active cue changes, not on every poll.
        // catch sits below onEach, so failures from the emitter or the callback are logged and end
        // collection for good.
        flow<ClipSubtitle?> { SubtitleEmitter(scope, subtitles, owner).emitTo(this) }
            .distinctUntilChanged()
            .onEach { sub -> SubtitleTextMapper(onSubtitle).map(sub) }
            .catch { e -> SubtitleErrorHandler(owner).handle(e) }
            .launchIn(scope)
    }
}
