package com.torsano.deeplink

import android.content.Context
import android.content.Intent
import androidx.core.os.bundleOf
import com.torsano.ads.AdsKey
import com.torsano.ads.ClipsScope
import com.torsano.cache.SharingTextBuilder
import com.torsano.clip2.Clip
import com.torsano.device.clip.share.ShareClipBroadcastReceiver
import com.torsano.intentargs.ScopeArgs
import com.torsano.logging.AndroidLogger
import com.torsano.share.ShareChooserBuilder

/**
 * Service to handle the sharing of a clip.
 *
 * @param context The context used to build and start the share chooser.
 * @param loggingService The service used for logging.
 * @param getSharingTextUseCase The use case to generate the sharing text.
 */
class ClipSharer(
    private val context: Context,
    private val loggingService: AndroidLogger,
    private val getSharingTextUseCase: SharingTextBuilder
) {

    /**
     * Shares a clip using the provided intent, clip data, scope and index.
     *
     * The share chooser is built from [intent] and the sharing text; [ShareClipBroadcastReceiver]
     * receives the scope and clip details as extras.
     *
     * @param intent The base sharing intent.
     * @param clip The clip to be shared.
     * @param clipIndex The index of the clip, if any.
     * @param collection The scope that provides the collection id.
     */
    suspend fun shareClip(intent: Intent, clip: Clip, clipIndex: Int?, collection: AdsKey) {
        // Without a collection id no sharing text is built, so the share is dropped after logging
        // an error.
        val scope = (collection as? ClipsScope)?.collectionId
        if (scope == null) {
            loggingService.logError("d: shareClip, collectionId is null", null, "Storyteller")
            return
        }
        // This text, built with shareClip = true, goes only to the email intents; the base intent
        // keeps whatever text it already carries.
        val text = getSharingTextUseCase.build(clip, shareClip = true, storyId = scope)
        val extras = bundleOf(
            ScopeArgs.scopeArgument(collection),
            "ARG_SCOPE_TYPE" to collection.javaClass.simpleName,
            "ARG_CLIP_ID" to clip.id,
            "ARG_CLIP_TITLE" to clip.title
        )
        // ARG_CLIP_INDEX is present only when an index is given, so the receiver finds the key
        // absent for a null index.
        clipIndex?.let {
            extras.putInt("ARG_CLIP_INDEX", it)
        }

        ShareChooserBuilder(context, intent)
            .withReceiver(
                broadcastReceiverClass = ShareClipBroadcastReceiver::class.java,
                params = extras
            )
            .addEmailIntents(text)
            .start()

    }

    /**
     * Shares a link to a clip.
     *
     * @param clip The clip to be shared.
     * @param clipIndex The index of the clip.
     * @param collection The scope that provides the collection id.
     */
    suspend fun shareLink(clip: Clip, clipIndex: Int, collection: AdsKey) {
        loggingService.log("d: shareLink, clipId = ${clip.id}, clipIndex = $clipIndex", "Storyteller")
        val title = clip.title
        val scope = (collection as? ClipsScope)?.collectionId
        if (scope == null) {
            loggingService.logError("d: shareLink, collectionId is null", null, "Storyteller")
            return
        }
        val shareText = getSharingTextUseCase.build(clip, shareClip = false, storyId = scope)

        // Plain-text intent: the clip title is the subject and the text built with shareClip = false
        // is the body.
        val clipsIntent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_SUBJECT, title)
            putExtra(Intent.EXTRA_TEXT, shareText)
        }

        // shareClip looks the collection id up again.
        shareClip(clipsIntent, clip, clipIndex, collection)

    }


}
