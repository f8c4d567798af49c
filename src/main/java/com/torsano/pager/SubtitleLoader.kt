/*
 * Loads the clip's subtitle batch from the repository, then reads the subtitle preference. If it
 * is enabled, subtitle collection starts on the player and each line is forwarded through
 * emitStringAction. Otherwise the player's release job is cancelled and an empty string is emitted
 * on the event flow.
 */
package com.torsano.pager

import com.torsano.clips2.ClipsRepository
import com.torsano.di2.StorytellerComponent
import com.torsano.player.PlayerController2
import com.torsano.player.SubtitleCollectionStarter
import com.torsano.preferences.PreferenceService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

internal class SubtitleLoader(private val viewModel: ClipViewModel) {
    suspend fun CoroutineScope.invoke() {
        val clip = viewModel.clip
        val batch = ((viewModel.scopeContainer as StorytellerComponent).clipsRepository.get() as ClipsRepository)
            .getClips(clip.id, clip.subtitleUrl).toList()
        val prefs = (viewModel.preferencesRepository as PreferenceService).sharedPreferences
        // The preference counts as off when it was never stored.
        val enabled = prefs.getBoolean("CLIP_SUBTITLE_ENABLED", false)
        if (enabled) {
            val onSubtitle: suspend (String) -> Unit = { emitStringAction(it, viewModel) }
            val player = viewModel.storytellerPlayer as PlayerController2
            // coroutineScope suspends until every coroutine the starter launches has finished.
            coroutineScope {
                SubtitleCollectionStarter(player, batch, onSubtitle).start(this)
            }
        } else {
            val player = viewModel.storytellerPlayer as PlayerController2
            player.releaseJob?.cancel()
            player.releaseJob = null
            viewModel.eventFlow.emit("")
        }
    }
}
