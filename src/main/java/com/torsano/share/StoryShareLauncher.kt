/*
 * Starts sharing a story page. It wraps a content Uri in a send intent, builds share text for the
 * page, and hands both to ShareChooserBuilder. The chooser is wired to ShareStoryBroadcastReceiver
 * with a bundle identifying the scope, story, page and playback mode. Email apps then get the text
 * message in place of the stream.
 */
package com.torsano.share

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.os.bundleOf
import com.torsano.ads.AdsKey
import com.torsano.device.sharing.ShareStoryBroadcastReceiver
import com.torsano.domain.entities.PlaybackMode
import com.torsano.domain.entities.pages.Page
import com.torsano.domain.entities.stories.Story
import com.torsano.intentargs.ScopeArgs
import com.torsano.logging.AndroidLogger
import com.torsano.usecases.ShareMessageBuilder

class StoryShareLauncher internal constructor(
    private val context: Context,
    internal val loggingService: AndroidLogger,
    internal val getSharingTextUseCase: ShareMessageBuilder,
    private val scope: AdsKey,
) {
    /**
     * Entry point for media shares; the Uri and MIME type go straight into the intent from
     * createShareStreamIntent.
     */
    internal fun shareMediaStream(
        story: Story,
        page: Page,
        contentUri: Uri,
        mimeType: String,
        playbackMode: PlaybackMode
    ) {
        val storyId = story.id
        loggingService.log("e: shareMediaStream, contentUri = $contentUri, storyId = $storyId", "Storyteller")

        val shareIntent = createShareStreamIntent(
            mimeType = mimeType,
            contentUri = contentUri,
        )

        shareWithChooser(shareIntent, story, page, playbackMode)
    }

    internal fun shareWithChooser(
        shareIntent: Intent,
        story: Story,
        page: Page,
        playbackMode: PlaybackMode
    ) {
        // msg is passed only to addEmailIntents, so only the email targets receive this text.
        val msg = getSharingTextUseCase.buildShareText(
            storyTitle = story.titles.longDisplay,
            storyLink = page.deepLink,
            page = page,
            addEncryptedPollId = true,
        )

        // withReceiver must come before addEmailIntents because it replaces the chooser intent
        // that the email extras are put on.
        ShareChooserBuilder(
            context = context,
            intent = shareIntent,
        ).withReceiver(
            broadcastReceiverClass = ShareStoryBroadcastReceiver::class.java,
            params = bundleOf(
                "ARG_SCOPE_TYPE" to scope::class.java.simpleName,
                ScopeArgs.toPair(scope),
                "ARG_STORY_ID" to page.storyId,
                "ARG_PAGE_ID" to page.id,
                "ARG_PLAYBACK_MODE" to playbackMode.mode,
            )
        ).addEmailIntents(
            emailShareText = msg
        ).start()
    }

    companion object {
        // Builds a send intent for the given stream with read access granted on the content Uri
        fun createShareStreamIntent(mimeType: String, contentUri: Uri): Intent =
            Intent(Intent.ACTION_SEND).apply {
                type = mimeType
                flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                putExtra(Intent.EXTRA_STREAM, contentUri)
            }
    }
}
