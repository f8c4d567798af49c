/*
 * Draws a live text panel of one ExoPlayer's state onto a Canvas. The constructor registers a
 * PlayerStatsListener that writes player events into the shared State and requests redraws, then
 * takes an initial snapshot through updateFromPlayer. On each call, draw reads that State from top
 * to bottom, rendering normal rows with drawTextRow and error entries with highlightPaint.
 */
package com.torsano.debugconsole

import android.graphics.Canvas
import android.graphics.PixelFormat
import com.torsano.exoplayer2.ExoPlayer
import com.torsano.support.ViewUtils
import java.util.concurrent.atomic.AtomicInteger

class PlayerStatsDrawable(player: ExoPlayer) : ConsoleTextDrawable() {

    companion object {
        /**
         * Shared by every instance in the process, so each drawable gets a distinct consoleId,
         * starting at 0.
         */
        private val instanceCounter = AtomicInteger(0)
    }

    /**
     * Must stay declared above init: property initializers and init blocks run in source order,
     * and updateFromPlayer writes into state.
     */
    val state = State()
    private val consoleId = instanceCounter.getAndIncrement()

    init {
        player.addAnalyticsListener(PlayerStatsListener(this))
        updateFromPlayer(player)
    }

    fun updateFromPlayer(player: ExoPlayer) {
        // toUInt keeps a negative hash readable as unsigned hex; for example, a hash of -1 prints
        // as @ffffffff.
        state.instance = "@" + player.hashCode().toUInt().toString(16)
        // The same code-to-label mappings appear in PlayerStatsListener. Change both together, or
        // the label will depend on whether it came from the snapshot or from an event.
        state.playbackState = when (val playbackState = player.playbackState) {
            1 -> "Idle"
            2 -> "Buffering"
            3 -> "Ready"
            4 -> "Ended"
            else -> "" + playbackState
        }
        state.playWhenReady = player.playWhenReady
        state.isLoading = player.isLoading
        state.isPlaying = player.isPlaying
        state.repeatMode = when (val repeatMode = player.repeatMode) {
            0 -> "Off"
            1 -> "One"
            2 -> "All"
            else -> "" + repeatMode
        }
        state.playbackSuppressionReason = when (val suppressionReason = player.playbackSuppressionReason) {
            0 -> "NONE"
            1 -> "Audio focus lost"
            else -> "" + suppressionReason
        }
    }

    override fun draw(canvas: Canvas) {
        // Reset on every draw so rows start from the top instead of continuing below the previous
        // frame's output.
        cursorY = rowHeight
        drawTextRow(canvas, "consoleId: $consoleId")
        drawTextRow(canvas, "Player id: ${state.instance}")
        drawTextRow(canvas, "")
        // playWhenReadyChangeReason stays empty until the first onPlayWhenReadyChanged event,
        // because the snapshot does not set it.
        drawTextRow(canvas, "PlayWhenReady ${state.playWhenReady}, ${state.playWhenReadyChangeReason}")
        drawTextRow(canvas, "PlayerState ${state.playbackState}")
        drawTextRow(canvas, "isLoading ${state.isLoading}")
        drawTextRow(canvas, "isPlaying ${state.isPlaying}")
        drawTextRow(canvas, "playbackSuppressionReason ${state.playbackSuppressionReason}")
        drawTextRow(canvas, "repeatMode ${state.repeatMode}")
        drawTextRow(canvas, "isReleased ${state.isReleased}")
        drawTextRow(canvas, "")
        drawTextRow(canvas, "VideoCodec ${state.videoDecoder}")
        drawTextRow(canvas, "VideoFormat:")
        state.videoFormat.forEach { drawTextRow(canvas, it) }
        drawTextRow(canvas, "")
        drawTextRow(canvas, "AudioCodec ${state.audioDecoder}")
        drawTextRow(canvas, "AudioFormat:")
        state.audioFormat.forEach { drawTextRow(canvas, it) }
        drawTextRow(canvas, "")
        drawTextRow(
            canvas,
            "LoadBitrate ${ViewUtils.formatCompactNumber(state.downloadBitrate)}" +
                    "bits/s"
        )
        drawTextRow(canvas, "LoadTime ${state.totalLoadTimeMs}[ms]")
        drawTextRow(canvas, "TotalBytesLoaded ${ViewUtils.formatCompactNumber(state.totalBytesLoaded)}")
        drawTextRow(canvas, "")
        drawTextRow(canvas, "droppedFrames ${state.droppedFrames}")
        // Errors are drawn with highlightPaint and advance the cursor by its text size, one row
        // per recorded entry.
        state.playerErrors.forEach { entry ->
            val text = "Player: $entry"
            canvas.drawText(text, horizontalOffset, cursorY, highlightPaint)
            cursorY += highlightPaint.textSize
        }
        state.codecErrors.forEach { entry ->
            val text = "Codecs: $entry"
            canvas.drawText(text, horizontalOffset, cursorY, highlightPaint)
            cursorY += highlightPaint.textSize
        }
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }
}
