/*
 * Handles a share result intent by reading clip details from its extras and, when the shared clip
 * is in the current clip feed, logging a share-success event. It runs as a function over a
 * ScopeContainer and takes the clip feed and the analytics use cases from that container. The
 * logging runs in a coroutine on the IO dispatcher, so invoke does not wait for it.
 */
package com.torsano.deeplink

import android.content.ComponentName
import android.content.Intent
import androidx.core.content.IntentCompat
import com.torsano.ads.AdsKey
import com.torsano.ads.SearchScope
import com.torsano.analytics.PlaybackModeLookup
import com.torsano.analytics3.ClipAnalyticsUseCases
import com.torsano.clip2.Clip
import com.torsano.clip2.ClipFeed
import com.torsano.clips.ClipsFlow
import com.torsano.di2.StorytellerComponent
import com.torsano.components.ScopeContainer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ShareIntentHandler(
    private val intent: Intent,
    private val sourceProvider: AdsKey,
) : (ScopeContainer) -> Unit {
    override fun invoke(component: ScopeContainer) {
        // The cast throws ClassCastException unless the container is a StorytellerComponent, so
        // callers must pass that type.
        val container = component as StorytellerComponent
        val clipsFlow = (container.clipCollector.get() as ClipsFlow).getClipsFlow()
        val clipAnalyticsUseCases = (container.textRenderer.get() as ClipAnalyticsUseCases)

        // If a chosen target component is present, its short flattened name is logged as the share
        // source; otherwise the source is null.
        val chosenComponent = IntentCompat.getParcelableExtra(
            intent,
            "android.intent.extra.CHOSEN_COMPONENT",
            ComponentName::class.java
        )
        val mode = intent.getStringExtra("ARG_PLAYBACK_MODE")
        val playbackMode =
            if (mode == null) null else PlaybackModeLookup.findByMode(mode)
        // A missing clip id or title throws IllegalArgumentException before anything is looked up
        // or logged.
        val clipId = intent.getStringExtra("ARG_CLIP_ID")
            ?: throw IllegalArgumentException("Intent missing required extra:[clipId] ARG_CLIP_ID")
        // -1 marks absence: a missing extra and an explicit -1 both become null, while 3 stays 3.
        val indexPosition = intent.getIntExtra("ARG_CLIP_INDEX", -1).takeIf { it != -1 }
        val clipTitle = intent.getStringExtra("ARG_CLIP_TITLE") ?: throw IllegalArgumentException("Intent missing required extra:[clipTitle] ARG_CLIP_TITLE")
        val id2sourceComponents = chosenComponent?.flattenToShortString()
        val clipSource = sourceProvider.title
        val searchInput = (sourceProvider as? SearchScope)?.searchInput

        // Only the feed's current snapshot is searched; if no clip has this id, nothing is logged.
        val clipData: Clip? = (clipsFlow.value as ClipFeed).clips.firstOrNull { it.id == clipId }

        if (clipData != null) {
            val scope = CoroutineScope(Dispatchers.IO)
            scope.launch {
                com.torsano.deeplink.ShareSuccessLogAction(
                    analytics = clipAnalyticsUseCases,
                    clip = clipData,
                    clipId = clipId,
                    clipIndex = indexPosition,
                    collectionId = clipSource,
                    title = clipTitle,
                    playbackMode = playbackMode,
                    source = id2sourceComponents,
                    searchInput = searchInput
                ).logShareSuccess()
            }
        }
    }
}
