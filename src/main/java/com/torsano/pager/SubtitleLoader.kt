package com.torsano.pager

import com.torsano.clips.ClipsStore
import com.torsano.player.PlayerController2
import com.torsano.player.SubtitleCollectionStarter
import com.torsano.preferences.PreferenceService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

class SubtitleLoader(private val viewModel: ClipsStateHolder) {
    suspend fun CoroutineScope.invoke() {
        val clip = viewModel.clip
        val batch = (viewModel.clipsStore.clipsRepository as ClipsStore).getClips(clip.id, clip.subtitleUrl)
        val prefs = (viewModel.prefsHolder.preferences as PreferenceService).getSharedPrefs()
        // Subtitles stay off unless the preference was stored as true.
        val enabled = prefs.getBoolean("CLIP_SUBTITLE_ENABLED", false)
        if (enabled) {
            val onSubtitle = ClipSubtitleCallback(viewModel)
            val player = viewModel.storytellerPlayer as PlayerController2
            // coroutineScope suspends until every child the starter launches has finished.
            coroutineScope {
                SubtitleCollectionStarter(player, batch, null, onSubtitle).invoke(this)
            }
        } else {
            val player = viewModel.storytellerPlayer as PlayerController2
            // With subtitles off, any release job is cancelled and cleared before the event is
            // emitted.
            player.releaseJob?.cancel()
            player.releaseJob = null
            viewModel.eventFlow.emit("")
        }
    }
}
