/*
 * Receives ExoPlayer analytics callbacks and copies each reported value into the drawable's State,
 * mostly turning integer codes into readable labels. Most callbacks then call invalidateSelf so
 * the panel redraws with the new value. Error callbacks append to lists instead of overwriting, so
 * every error event adds a row.
 */
package com.torsano.debugconsole

import com.torsano.exoplayer2.Format
import com.torsano.exoplayer2.PlaybackException
import com.torsano.exoplayer2.analytics.AnalyticsListener
import com.torsano.exoplayer2.decoder.DecoderReuseEvaluation

class PlayerStatsListener(private val drawable: PlayerStatsDrawable) : AnalyticsListener {
    override fun onAudioCodecError(eventTime: AnalyticsListener.EventTime, audioCodecError: Exception) {
        // A null message is stored as "No message", so the row still appears.
        drawable.state.codecErrors.add(audioCodecError.message ?: "No message")
        drawable.invalidateSelf()
    }

    override fun onAudioDecoderInitialized(
        eventTime: AnalyticsListener.EventTime,
        decoderName: String,
        initializedTimestampMs: Long,
        initializationDurationMs: Long
    ) {
        drawable.state.audioDecoder = decoderName
        drawable.invalidateSelf()
    }

    override fun onAudioInputFormatChanged(
        eventTime: AnalyticsListener.EventTime,
        format: Format,
        decoderReuseEvaluation: DecoderReuseEvaluation?
    ) {
        // Unlike the video counterpart, this does not call invalidateSelf; the new audio lines
        // show up at the next redraw triggered elsewhere.
        drawable.state.audioFormat = FormatSummary.describeFormat(format)
    }

    override fun onBandwidthEstimate(
        eventTime: AnalyticsListener.EventTime,
        totalLoadTimeMs: Int,
        totalBytesLoaded: Long,
        bitrateEstimate: Long
    ) {
        // These three values also skip invalidateSelf and appear on the next redraw.
        drawable.state.downloadBitrate = bitrateEstimate
        drawable.state.totalLoadTimeMs = totalLoadTimeMs
        drawable.state.totalBytesLoaded = totalBytesLoaded
    }

    override fun onDroppedVideoFrames(eventTime: AnalyticsListener.EventTime, droppedFrames: Int, elapsedMs: Long) {
        // Overwritten, not summed: reports of 3 and then 2 dropped frames show 2.
        drawable.state.droppedFrames = droppedFrames
        drawable.invalidateSelf()
    }

    override fun onIsLoadingChanged(eventTime: AnalyticsListener.EventTime, isLoading: Boolean) {
        drawable.state.isLoading = isLoading
        drawable.invalidateSelf()
    }

    override fun onIsPlayingChanged(eventTime: AnalyticsListener.EventTime, isPlaying: Boolean) {
        drawable.state.isPlaying = isPlaying
        drawable.invalidateSelf()
    }

    override fun onPlayWhenReadyChanged(
        eventTime: AnalyticsListener.EventTime,
        playWhenReady: Boolean,
        reason: Int
    ) {
        drawable.state.apply {
            // this. is needed because the parameter shadows the State property of the same name
            // inside apply.
            this.playWhenReady = playWhenReady
            // Codes outside 1 to 5 are shown as their number; for example, 7 prints as "7".
            playWhenReadyChangeReason = when (reason) {
                1 -> "User"
                2 -> "AudioFocusLost"
                3 -> "AudioNoisy"
                4 -> "Remote"
                5 -> "EndOfMediaItem"
                else -> "" + reason
            }
        }
        drawable.invalidateSelf()
    }

    override fun onPlaybackStateChanged(eventTime: AnalyticsListener.EventTime, playbackState: Int) {
        drawable.state.apply {
            // Mirrors the mapping in updateFromPlayer, so a label looks the same whichever path
            // set it.
            this.playbackState = when (playbackState) {
                1 -> "Idle"
                2 -> "Buffering"
                3 -> "Ready"
                4 -> "Ended"
                else -> "" + playbackState
            }
        }
        drawable.invalidateSelf()
    }

    override fun onPlaybackSuppressionReasonChanged(eventTime: AnalyticsListener.EventTime, reason: Int) {
        drawable.state.apply {
            playbackSuppressionReason = when (reason) {
                0 -> "NONE"
                1 -> "Audio focus lost"
                else -> "" + reason
            }
        }
        drawable.invalidateSelf()
    }

    override fun onPlayerError(eventTime: AnalyticsListener.EventTime, error: PlaybackException) {
        super.onPlayerError(eventTime, error)
        // Only the error code name is kept, not the message, and the same error raised twice gives
        // two rows.
        drawable.state.playerErrors.add(error.errorCodeName)
        drawable.invalidateSelf()
    }

    override fun onPlayerReleased(eventTime: AnalyticsListener.EventTime) {
        // Only this callback sets isReleased, and updateFromPlayer never resets it.
        drawable.state.isReleased = true
        drawable.invalidateSelf()
    }

    override fun onRepeatModeChanged(eventTime: AnalyticsListener.EventTime, repeatMode: Int) {
        drawable.state.apply {
            this.repeatMode = when (repeatMode) {
                0 -> "Off"
                1 -> "One"
                2 -> "All"
                else -> "" + repeatMode
            }
        }
        drawable.invalidateSelf()
    }

    override fun onVideoCodecError(eventTime: AnalyticsListener.EventTime, videoCodecError: Exception) {
        drawable.state.codecErrors.add(videoCodecError.message ?: "No message")
        drawable.invalidateSelf()
    }

    override fun onVideoDecoderInitialized(
        eventTime: AnalyticsListener.EventTime,
        decoderName: String,
        initializedTimestampMs: Long,
        initializationDurationMs: Long
    ) {
        drawable.state.videoDecoder = decoderName
        drawable.invalidateSelf()
    }

    override fun onVideoInputFormatChanged(
        eventTime: AnalyticsListener.EventTime,
        format: Format,
        decoderReuseEvaluation: DecoderReuseEvaluation?
    ) {
        // describeFormat returns a new list, so the drawn lines are replaced as a whole rather
        // than appended to.
        drawable.state.videoFormat = FormatSummary.describeFormat(format)
        drawable.invalidateSelf()
    }
}
