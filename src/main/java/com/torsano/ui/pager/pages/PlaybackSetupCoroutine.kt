/*
 * Starts a poll page's media. A null mediaUri loads a background image, taken from the page's play
 * card when the poll has a background video and from the poll's background URI otherwise. Any
 * other value loads that video muted into the engagement player view and attaches a debug console
 * to its player.
 */
package com.torsano.ui.pager.pages

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.torsano.player.PlayerController
import com.torsano.player.PlayerOwnerResolver
import com.torsano.support.PlayCardLoader
import kotlinx.coroutines.launch

/**
 * Set up media playback.
 */
internal suspend inline fun StoryPagerFragment.setupPlayback(mediaUri: String?) {
    if (mediaUri == null) {
        // Load the image
        val backgroundImageUri = if (pollViewModel.poll.hasBackgroundVideo()) {
            pollViewModel.page.playCardUri
        } else {
            pollViewModel.poll.backgroundUri
        }

        val imageLoader = PlayCardLoader(
            onImageLoaded = ImageLoadedLambda(this),
            onError = ImageErrorListener(this)
        )

        val lifecycleOwner = viewLifecycleOwner
        val loadBlock = BackgroundImageLoader(this, backgroundImageUri, imageLoader)
        // Run the loading block each time the view lifecycle reaches STARTED
        lifecycleOwner.lifecycleScope.launch {
            // repeatOnLifecycle on the view lifecycle runs loadBlock each time the view reaches
            // STARTED and cancels it when the view falls below STARTED; it returns once the view
            // is destroyed.
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED, loadBlock)
        }

    } else {
        // Load the video
        val binding = binding!!
        val videoView = binding.storytellerEngagementPlayerView
        storytellerPlayer.loadMedia(
            uri = playCardUriLazy.value,
            videoUri = mediaUri,
            owner = PlayerOwnerResolver.findOwner(this),
            soundEnabled = false,
            progressBar = videoView,
            supportsMute = pollViewModel.page.isAd(),
        )
        debugTools.attachVideoConsole(videoView, (storytellerPlayer as PlayerController).player)
    }
}
