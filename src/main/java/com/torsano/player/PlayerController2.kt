/*
 * Keeps one shared ExoPlayer that owners take turns using, each known by an id string and a weak
 * PlaybackListener reference. loadMedia(id, …) first pauses the current id and calls setListener,
 * which stops, releases and rebuilds the player while clearing the owner, view and id. It then
 * stores the new owner and view, attaches the new player, prepares a progressive or HLS source and
 * publishes the id last. play and setPlaying act only for the published id, or for a null id in
 * setPlaying. The player stays null until setListener first builds one.
 */
package com.torsano.player

import android.content.Context
import android.content.ContextWrapper
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.torsano.cache2.CacheListener
import com.torsano.cache2.VideoPreloader
import com.torsano.exoplayer2.C
import com.torsano.exoplayer2.DefaultLoadControl
import com.torsano.exoplayer2.DefaultRenderersFactory
import com.torsano.exoplayer2.ExoPlayer
import com.torsano.exoplayer2.MediaItem
import com.torsano.exoplayer2.Player
import com.torsano.exoplayer2.mediacodec.MediaCodecInfo
import com.torsano.exoplayer2.mediacodec.MediaCodecSelector
import com.torsano.exoplayer2.source.BaseMediaSource
import com.torsano.exoplayer2.source.DefaultMediaSourceFactory
import com.torsano.exoplayer2.source.ProgressiveMediaSource
import com.torsano.exoplayer2.source.hls.HlsMediaSource
import com.torsano.exoplayer2.trackselection.DefaultTrackSelector
import com.torsano.exoplayer2.ui.AspectRatioFrameLayout.RESIZE_MODE_ZOOM
import com.torsano.exoplayer2.ui.StyledPlayerView
import com.torsano.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy
import com.torsano.exoplayer2.upstream.cache.CacheDataSource
import com.torsano.exoplayer2.util.MimeTypes
import com.torsano.exoplayer2.util.PriorityTaskManager
import com.torsano.logging.AndroidLogger
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow

class PlayerController2(
    private val applicationContext: Context,
    private val loggingService: AndroidLogger,
    private val videoPreloadService: CacheListener,
    private val priorityTaskManager: PriorityTaskManager,
    private val playbackDataSource: CacheDataSource.Factory,
    private val ioScope: CoroutineScope
) : PlayerController(), PlayerObserver {

    /**
     * Null until setListener first runs, and each setListener call replaces it, so references held
     * elsewhere point at a released player after an ownership change.
     */
    @JvmField internal var player: ExoPlayer? = null
    /**
     * Cancelled by setPlaying when it is called with a null id and skipCancel is false.
     */
    internal var releaseJob: Job? = null
    internal var loadJob: Job? = null
    /**
     * The URL last passed to loadMedia, which getFrameAt reads frames from.
     */
    internal var mediaUrl: String? = null
    internal var isHls: Boolean = false
    /**
     * Cleared by setListener, so it reads null between a release and the next ownership change.
     */
    internal var currentOwner: WeakReference<PlaybackListener> = WeakReference(null)
    private var currentView: WeakReference<StyledPlayerView> = WeakReference(null)
    /**
     * Cancelled and cleared at the start of every setPlaying call, before any id check.
     */
    internal var pauseJob: Job? = null
    /**
     * Reset to false by setListener when the player is rebuilt.
     */
    internal var isRebuilding: Boolean = false

    /**
     * Starts as IDLE, and both getters return this same flow.
     */
    private val playbackStateFlow = kotlinx.coroutines.flow.MutableStateFlow(PlaybackState.IDLE)
    override fun getPlaybackStateFlow() = playbackStateFlow
    override fun getPlaybackState() = playbackStateFlow

    private val bufferingFlow = kotlinx.coroutines.flow.MutableStateFlow(false)
    override fun getProgressFlow() = bufferingFlow

    private val playingFlow = kotlinx.coroutines.flow.MutableStateFlow(false)
    fun getPlayingFlow() = playingFlow

    /**
     * Reset to null at the start of each loadMedia(id, …) call.
     */
    @JvmField val errorFlow = kotlinx.coroutines.flow.MutableStateFlow<PlayerCommand?>(null)
    fun getBufferingFlow() = errorFlow
    override fun getErrorFlow() = errorFlow

    /**
     * With no replay and one extra slot that drops the oldest value, an emit never suspends and at
     * most one unread event is held for a slow collector.
     */
    private val eventSharedFlow = kotlinx.coroutines.flow.MutableSharedFlow<Any>(
        replay = 0, extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    /**
     * Published last by loadMedia and cleared by setListener, and compared with the ids given to
     * play and setPlaying.
     */
    private val ownerIdFlow = kotlinx.coroutines.flow.MutableStateFlow<String?>(null)
    internal val ownerIdState get() = ownerIdFlow

    /** The id of the owner whose first frame was rendered. */
    internal val firstFrameOwnerId = kotlinx.coroutines.flow.MutableStateFlow<String?>(null)
    internal val frameState get() = errorFlow
    internal val playingState get() = playingFlow
    internal val bufferingState get() = bufferingFlow
    internal val eventFlow get() = eventSharedFlow
    internal val viewRef get() = currentView
    internal val logger get() = loggingService
    internal val appContext get() = applicationContext

    private val bitmapFlow = kotlinx.coroutines.flow.MutableStateFlow<Bitmap?>(null)
    fun getFrameFlow() = bitmapFlow

    /**
     * Added to each player that createPlayer builds and removed in setListener before that player
     * is released.
     */
    internal val playerListener = PlayerEventListener(this)

    /**
     * Binds the player to the view and, only when a lifecycle owner is found, points stateTracker
     * at this player.
     */
    fun attachToView(player: ExoPlayer, view: StyledPlayerView) {
        // Find the LifecycleOwner in the context chain and use its lifecycleScope
        var context: Context = view.context
        var owner: LifecycleOwner? = null
        // Unwraps ContextWrapper layers until one is a LifecycleOwner; if the chain ends first,
        // scope stays null and stateTracker is left untouched, but the view settings below still
        // apply.
        while (context is ContextWrapper) {
            if (context is LifecycleOwner) {
                owner = context
                break
            }
            context = context.baseContext
        }
        val scope = owner?.lifecycleScope

        if (scope != null) {
            val tracker = stateTracker
            // The tracker's pending hide job is cancelled, it is detached from its previous player
            // and its flags are cleared, and then the new player's current state is copied in, so
            // it starts in sync instead of waiting for the next event.
            tracker.hideJob?.cancel()
            tracker.player?.removeListener(tracker)
            tracker.playWhenReady = false
            tracker.buffering = false
            tracker.isLoading = false
            tracker.isPlaying = false
            tracker.scope = scope
            tracker.player = player
            tracker.playWhenReady = player.playWhenReady
            tracker.buffering = player.playbackState == Player.STATE_BUFFERING
            tracker.isLoading = player.isLoading
            tracker.isPlaying = player.isPlaying
            // Removing first keeps the tracker from being registered twice when the same player is
            // attached again.
            player.removeListener(tracker)
            player.addListener(tracker)
        }
        view.resizeMode = RESIZE_MODE_ZOOM
        view.player = player
        view.setErrorMessageProvider(null)
        view.setKeepContentOnPlayerReset(true)
    }

    private val stateTracker = AutoHideController(this)

    override fun getPlayer() = player

    override fun getOwnerRef() = currentOwner

    /**
     * The current owner; a pager may take it directly, without media, so that only it can
     * release the player.
     */
    internal var playerOwner: WeakReference<PlaybackListener>
        get() = currentOwner
        set(value) {
            currentOwner = value
        }

    /**
     * Reports 1f when no player exists, and setSpeed likewise does nothing then.
     */
    override fun getSpeed(): Float = player?.playbackParameters?.speed ?: 1f

    override fun setSpeed(speed: Float) {
        player?.setPlaybackSpeed(speed)
    }

    /**
     * Waits until the current owner's first frame is rendered, then plays in the current repeat
     * mode. Without an owner it does nothing.
     */
    override suspend fun play() {
        val requestId = ownerIdFlow.value ?: return
        // Falls back to REPEAT_MODE_OFF when no player exists.
        SwitchToMainJob(this, requestId, player?.repeatMode ?: Player.REPEAT_MODE_OFF).run()
    }

    /**
     * Stops playback and unbinds the current view, keeping the player for the next owner.
     */
    override fun stopAndDetach() {
        player?.stop()
        // Because this is the current view, attachView also clears the stored reference and the
        // player's video surfaces.
        currentView.get()?.let { attachView(it) }
    }

    /**
     * Records the URL and format even when no player exists; videoPreloadService must be a
     * VideoPreloader, or the cast throws ClassCastException.
     */
    fun loadMedia(url: String, hls: Boolean) {
        mediaUrl = url
        isHls = hls

        val mediaSource: BaseMediaSource = if (!hls) {
            val preloader = videoPreloadService as VideoPreloader
            val mediaItem = MediaItem.fromUri(url)
            // Progressive sources read through the preloader's playbackMediaSource, with 3 passed
            // to DefaultLoadErrorHandlingPolicy as its minimum retry count.
            ProgressiveMediaSource.Factory(preloader.playbackMediaSource)
                .setLoadErrorHandlingPolicy(DefaultLoadErrorHandlingPolicy(3))
                .createMediaSource(mediaItem)
        } else {
            val preloader = videoPreloadService as VideoPreloader
            // HLS items bound the target live offset to 10–30 seconds behind the live edge and
            // allow up to 2x speed to catch up, reading through the preloader's defaultDataSource
            // instead.
            val mediaItem = MediaItem.Builder()
                .setUri(url)
                .setMimeType(MimeTypes.APPLICATION_M3U8)
                .setLiveConfiguration(
                    MediaItem.LiveConfiguration.Builder()
                        .setMinOffsetMs(10000)
                        .setMaxOffsetMs(30000)
                        .setMaxPlaybackSpeed(2.0f)
                        .build()
                )
                .build()
            HlsMediaSource.Factory(preloader.defaultDataSource)
                .setLoadErrorHandlingPolicy(DefaultLoadErrorHandlingPolicy(3))
                .createMediaSource(mediaItem)
        }

        // With no player yet, the built source is dropped and nothing is prepared.
        player?.apply {
            setMediaSource(mediaSource)
            prepare()
        }
    }

    /**
     * Builds a player whose decoders come from filterDecoders and whose default media source
     * factory reads through playbackDataSource; playerListener is added before onConfig runs, so
     * changes made in onConfig already reach it.
     */
    internal fun createPlayer(
        context: Context,
        audioOnly: Boolean,
        onConfig: ConfigurePlayerLambda
    ): ExoPlayer {
        val renderersFactory = DefaultRenderersFactory(context)
        renderersFactory.setMediaCodecSelector { mimeType, requiresSecureDecoder, requiresTunnelingDecoder ->
            filterDecoders(audioOnly, mimeType, requiresSecureDecoder, requiresTunnelingDecoder)
        }

        val mediaSourceFactory = DefaultMediaSourceFactory(context)
            .setDataSourceFactory(playbackDataSource)

        return ExoPlayer.Builder(context)
            .setRenderersFactory(renderersFactory)
            .setLoadControl(DefaultLoadControl())
            .setTrackSelector(DefaultTrackSelector(context))
            .setMediaSourceFactory(mediaSourceFactory)
            .setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING)
            .setPriorityTaskManager(priorityTaskManager)
            .build().apply {
                addListener(playerListener)
                onConfig(this)
            }
    }

    /**
     * Opens a new MediaMetadataRetriever on mediaUrl for each call; Android's getFrameAtTime reads
     * the argument as microseconds, so 2 seconds is 2_000_000.
     */
    override fun getFrameAt(timelineStart: Long): Bitmap? {
        val retriever = MediaMetadataRetriever()
        return try {
            retriever.setDataSource(mediaUrl)
            retriever.getFrameAtTime(timelineStart)
        } catch (e: RuntimeException) {
            loggingService.error("Error in getFrameByPosition", e, "StorytellerPlayerImpl")
            null
        } finally {
            // Release runs on both paths, and a failure there is only logged, so it cannot replace
            // the returned value.
            try {
                retriever.release()
            } catch (e: RuntimeException) {
                loggingService.error("Error in getFrameByPosition finally block", e, "StorytellerPlayerImpl")
            }
        }
    }

    /**
     * Pauses rather than plays by setting playWhenReady to false for the matching id: with "a"
     * published, a request for "b" is logged and ignored, while "a" pauses. A null id skips the
     * check and, unless skipCancel is true, also cancels releaseJob.
     */
    override fun setPlaying(requestId: String?, skipCancel: Boolean) {
        pauseJob?.cancel()
        pauseJob = null

        // Without a player nothing else happens, not even logging.
        if (player == null) return

        loggingService.log("[request] pause $requestId currentOwner=${currentOwner.get()}", "StorytellerPlayerImpl:playback")

        val isNullBypass = requestId == null
        if (!isNullBypass && requestId != ownerIdFlow.value) {
            val idDescription = "$requestId currentOwner=${currentOwner.get()}"
            loggingService.logError("[fail] pause $idDescription", null, "StorytellerPlayerImpl:playback")
            return
        }

        if (isNullBypass && !skipCancel) {
            releaseJob?.cancel()
            releaseJob = null
        }

        player?.playWhenReady = false

        val reason = if (isNullBypass) "no id" else "id matches"
        loggingService.log("[success] pause $requestId, reason: $reason", "StorytellerPlayerImpl:playback")
    }

    override fun loadMedia(
        id: String,
        videoUrl: String,
        owner: PlaybackListener,
        hls: Boolean,
        styledPlayerView: StyledPlayerView,
        skipCancel: Boolean
    ) {
        errorFlow.value = null

        // Pauses under the current id, which always passes the id check; with no current id, the
        // null path runs and may cancel releaseJob.
        setPlaying(ownerIdFlow.value, skipCancel)

        val previousOwner = currentOwner.get()
        // A request made on behalf of the current owner always passes setListener's owner check,
        // so the player is rebuilt and the owner, view and id are cleared before the new ones are
        // stored.
        setListener(previousOwner)

        loggingService.log("Taking ownership $owner", "StorytellerPlayerImpl")
        currentOwner = WeakReference(owner)
        currentView = WeakReference(styledPlayerView)

        // setListener has just built a player, so it is non-null here.
        player?.let { attachToView(it, styledPlayerView) }
        loadMedia(videoUrl, hls)

        loggingService.log("rebind: $id newOwner: $owner", "StorytellerPlayerImpl:playback")
        // The id is published only after the media is loaded, so play and setPlaying reject the
        // new id until this point.
        ownerIdFlow.value = id
    }

    /**
     * The view always loses its player, but only the current view also clears the stored reference
     * and the player's video surfaces.
     */
    override fun attachView(styledPlayerView: StyledPlayerView) {
        styledPlayerView.player = null

        if (currentView.get() == styledPlayerView) {
            currentView.clear()
            player?.setVideoTextureView(null)
            player?.setVideoSurfaceView(null)
        }
    }

    /**
     * Releases the player for ownerRef and builds a replacement; a different owner that is still
     * reachable is refused, while a null or collected owner lets any caller proceed.
     */
    override fun setListener(ownerRef: PlaybackListener?) {
        val owner = currentOwner.get()
        loggingService.log("[request] unbind: current owner ${currentOwner.get()} asking $ownerRef", "StorytellerPlayerImpl")

        if (owner != null && owner != ownerRef) {
            loggingService.logError(
                "[fail] unbind: current owner ${currentOwner.get()} but $ownerRef asked to release",
                null,
                "StorytellerPlayerImpl"
            )
            return
        }

        // Read before release because the new player is configured with the old repeat mode and
        // playWhenReady, defaulting to REPEAT_MODE_OFF and false.
        val repeatMode = player?.repeatMode ?: Player.REPEAT_MODE_OFF
        val playWhenReady = player?.playWhenReady ?: false

        player?.let {
            it.stop()
            it.removeListener(playerListener)
            // Unbinds the current view before release, so the view never holds a released player.
            currentView.get()?.player = null
            it.release()
        }

        player = null
        isRebuilding = false

        val configLambda = ConfigurePlayerLambda(
            this,
            repeatMode,
            playWhenReady
        )

        player = createPlayer(applicationContext, false, configLambda)

        // Cleared even though a new player exists, so the next loadMedia must supply the owner,
        // view and id again.
        currentOwner.clear()
        currentView.clear()
        ownerIdFlow.value = null

        loggingService.log("[success] unbind: current owner ${currentOwner.get()} released", "StorytellerPlayerImpl")
    }

    companion object {
        /**
         * Returns the default decoder list unchanged unless audioOnly is true; then only
         * software-only decoders remain, so a list of one hardware and one software decoder
         * shrinks to the software one.
         */
        fun filterDecoders(
            audioOnly: Boolean,
            mimeType: String,
            requiresSecureDecoder: Boolean,
            requiresTunnelingDecoder: Boolean
        ): List<MediaCodecInfo> {
            val decoders = MediaCodecSelector.DEFAULT.getDecoderInfos(
                mimeType,
                requiresSecureDecoder,
                requiresTunnelingDecoder
            )
            return decoders.filter { decoder ->
                !audioOnly || decoder.softwareOnly
            }
        }
    }
}

/**
 * The names the pagers use for the shared player.
 */
typealias StorytellerPlayerImpl = PlayerController2
typealias DefaultStorytellerPlayer = PlayerController2
