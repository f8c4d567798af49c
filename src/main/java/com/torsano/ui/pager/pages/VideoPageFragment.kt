/*
 * Shows one video page of a story pager. A play card image is shown while the page's video plays
 * through an injected, shared player controller, and a refresh button and progress bar follow the
 * page view model's ready and refreshing flows. onViewCreated starts the flow collectors in the
 * view lifecycle scope. onStop saves the player position that loadStory later seeks to, and
 * onStart reloads the video when the controller belongs to another owner. binding is set in
 * onCreateView and cleared in onDestroyView, and its !! reads depend on that window.
 */
package com.torsano.ui.pager.pages

import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.torsano.R
import com.torsano.binding.ClipVideoBinding
import com.torsano.debugconsole.ConsoleAttacher
import com.torsano.debugconsole.IndicatorListener
import com.torsano.di2.GlobalComponentAccess
import com.torsano.di2.SdkComponent
import com.torsano.player.ConfigurePlayerLambda
import com.torsano.player.PlayerController
import com.torsano.player.PlayerController2
import com.torsano.player.PlayerOwnerResolver
import com.torsano.support.ImagePreloader
import com.torsano.support.PlayCardLoader
import com.torsano.support.debounceStateFlow
import com.torsano.support.loadDrawable
import com.torsano.support.setProgressTint
import com.torsano.pager.StoryPageViewModel
import javax.inject.Inject
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

internal class VideoPageFragment : Fragment() {
    @Inject
    lateinit var modelFactory: ConfigProvider

    @Inject
    lateinit var storytellerPlayer: PlayerController

    @Inject
    lateinit var loadingManager: ImagePreloader

    @Inject
    lateinit var debugTools: IndicatorListener

    /**
     * Non-null only from onCreateView until onDestroyView sets it back to null.
     */
    internal var binding: ClipVideoBinding? = null

    /**
     * Injection runs in the constructor, so modelFactory is set before playbackViewModel is
     * first read in onCreate.
     */
    init {
        (GlobalComponentAccess.getGlobalComponent() as SdkComponent).injectTileView(this)
    }

    /**
     * The owner is whatever ParentFragmentLambda returns, so fragments that use the same owner
     * share one StoryPageViewModel instance.
     */
    internal val storyPagerViewModel = viewModels<StoryPageViewModel>(ownerProducer = ParentFragmentLambda(this))

    internal val uiLazy = lazy { storyPagerViewModel.value.storyPagerViewModel.dataSource }
    /**
     * Computed once on first use in loadStory, then cached.
     */
    internal val storyId = lazy(StoryIdLambda(this))
    internal val pageId = lazy(PageIdArgumentLambda(this))
    /**
     * The story's scope container, which the registry already holds while its pager is shown.
     */
    internal val pagePlayerLazy = lazy {
        (GlobalComponentAccess.getGlobalComponent() as SdkComponent).getAnalyticsHelper()
            .existingContainerOf(storyPagerViewModel.value.storyPagerViewModel.scope)
    }

    /**
     * Built by the factory that ViewModelFactoryLambda supplies, and first created in onCreate.
     */
    internal val playbackViewModel: PlayerPageViewModel
            by viewModels(factoryProducer = ViewModelFactoryLambda(this))

    /**
     * Resolved once; onViewCreated resolves a theme from it twice, for the refresh icon and the
     * progress tint.
     */
    private val themeProvider by lazy(ScopeDataSourceLambda(this))

    /**
     * Player position captured in onStop and passed to seekTo in loadStory; reset to 0 when the
     * page has no video URL.
     */
    private var savedPosition: Long = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Returning early here means playbackViewModel is neither created nor observed while the
        // activity is finishing.
        if (requireActivity().isFinishing) return
        lifecycle.addObserver(playbackViewModel)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Inflated with attachToRoot false, because the fragment manager adds the returned root
        // itself.
        binding = ClipVideoBinding.bind(
            inflater.inflate(R.layout.storyteller_fragment_video, container, false))
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A successful image load hides the play card; the error path goes to PlaycardHider.
        val playCardLoader =
            PlayCardLoader(
                onSuccess = { hidePlayCard() },
                onError = PlaycardHider(this)
            )

        binding!!.storytellerVideoPagePlaycardImage.apply {
            visibility = View.VISIBLE
            loadingManager.enqueueImage(this, playbackViewModel.page.playCardUri,
                playCardLoader)
        }

        // Collectors launched in the view lifecycle scope stop when the view is destroyed.
        playbackViewModel.refreshing
            .debounceStateFlow()
            .onEach(ProgressVisibilityLambda(this))
            .launchIn(viewLifecycleOwner.lifecycleScope)

        playbackViewModel.ready
            .debounceStateFlow()
            .onEach(RefreshButtonVisibilityLambda(this))
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // Each emitted URL, null included, first attaches this page's player view and then runs
        // loadStory, which shows the play card again for null.
        playbackViewModel.videoUri
            .onEach {
                storytellerPlayer.attachView(binding!!.storytellerVideoPagePlayerView)
                loadStory(it)
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        (storytellerPlayer as PlayerController2).errorFlow
            .map { error -> error != null }
            .onEach { hasError ->
                if (hasError) {
                    // Only a non-null error acts; clearing the error does not hide the card.
                    showPlayCard()
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // Load refresh button icon from theme
        binding!!.storytellerStoryFragmentRefreshBtn.loadDrawable(
            themeProvider.resolveTheme(requireContext()).player.icons.refresh)

        // Load progress bar color from theme
        binding!!.storytellerContentProgressBar.setProgressTint(
            themeProvider.resolveTheme(requireContext()).colors.primary)
    }

    override fun onResume() {
        super.onResume()

        // A new listener is set on each resume, so the click throttle starts again at
        // lastClickTime 0.
        binding!!.storytellerStoryFragmentRefreshBtn.setOnClickListener(object : View.OnClickListener {
            private var lastClickTime: Long = 0

            override fun onClick(v: View) {
                val currentTime = SystemClock.elapsedRealtime()
                // Clicks within 1000 ms of the last handled click are ignored. For example, after
                // a click handled at 5000, a click at 5600 is dropped and one at 6000 runs.
                if (currentTime - lastClickTime < 1000) return

                val viewModel = playbackViewModel
                // ready false hides the refresh button and refreshing true shows the progress bar.
                viewModel.ready.value = false
                viewModel.refreshing.value = true

                // Rebuild the player from scratch, keeping its repeat mode
                val isMuted = viewModel.storyViewModel.storyPagerViewModel.isMutedFlow.value
                val controller = viewModel.storytellerPlayer as PlayerController2
                // Resetting to null lets the next error reach the collector as a new value.
                controller.errorFlow.value = null
                // Read before the old player is released; 0 when there is no player.
                val repeatMode = controller.player?.repeatMode ?: 0
                val currentPlayer = controller.player
                if (currentPlayer != null) {
                    // The old player is stopped, its listener removed, its view unbound and then
                    // released before the reference is dropped, so it no longer reports to the
                    // controller or renders into the view.
                    currentPlayer.stop()
                    controller.player?.removeListener(controller.playerListener)
                    controller.viewRef.get()?.player = null
                    controller.player?.release()
                    controller.player = null
                }
                controller.isRebuilding = false
                // The new player is configured with the saved repeat mode and the mute flag read
                // above.
                controller.player = controller.createPlayer(
                    controller.appContext,
                    false,
                    ConfigurePlayerLambda(controller, repeatMode, isMuted)
                )
                // Reloads the last stored media URL; nothing is loaded when none was stored.
                controller.mediaUrl?.let { controller.loadMedia(it, false) }

                // Updated only after a rebuild, so ignored clicks do not extend the 1000 ms
                // window.
                lastClickTime = currentTime
            }
        })
    }

    override fun onDestroyView() {
        binding!!.storytellerVideoPagePlayerView.let {
            storytellerPlayer.attachView(it)
        }

        super.onDestroyView()

        // Cancels every collector launched in onViewCreated.
        viewLifecycleOwner.lifecycleScope.cancel()

        // Cleared last, because the player view was still read above.
        binding = null
    }

    override fun onStart() {
        super.onStart()

        (storytellerPlayer as PlayerController2).let {
            // A different owner means the controller is serving another page, so this page loads
            // its own URL again when it starts.
            val viewOwner = PlayerOwnerResolver.findOwner(this)
            val controllerOwner = it.ownerRef.get()
            if (controllerOwner != viewOwner) {
                loadStory(playbackViewModel.videoUri.value)
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // A position is saved only when the page has a URL, and it falls back to 0 when the
        // controller has no player.
        if (playbackViewModel.videoUri.value != null) {
            savedPosition = (storytellerPlayer as PlayerController2).player?.currentPosition ?: 0
        }
    }

    /**
     * A null URL resets the saved position and queues the play card image again. Otherwise the
     * current player seeks to savedPosition, the URL is loaded with this page's owner, view and ad
     * flag, and the debug console is attached to the view and player.
     */
    internal fun loadStory(url: String?) {
        if (url == null) {
            savedPosition = 0
            val playCardLoader =
                PlayCardLoader(
                    onSuccess = { hidePlayCard() },
                    onError = PlaycardHider(this)
                )

            binding!!.storytellerVideoPagePlaycardImage.apply {
                visibility = View.VISIBLE
                loadingManager.enqueueImage(this, playbackViewModel.page.playCardUri,
                    playCardLoader)
            }
            return
        }

        (storytellerPlayer as PlayerController2)
            .player
            ?.seekTo(savedPosition)
        storytellerPlayer.loadMedia(
            storyId.value,
            url,
            PlayerOwnerResolver.findOwner(this),
            false,
            binding!!.storytellerVideoPagePlayerView,
            playbackViewModel.page.isAd
        )

        (debugTools as ConsoleAttacher).attachVideoConsole(
            binding!!.storytellerVideoPagePlayerView,
            (storytellerPlayer as PlayerController2).player
        )
    }


    private fun showPlayCard() {
        binding!!.storytellerVideoPagePlaycardImage.visibility = View.VISIBLE
    }

    private fun hidePlayCard() {
        binding!!.storytellerVideoPagePlaycardImage.visibility = View.GONE
    }

    companion object {
        const val ARG_STORY_ID = "ARG_STORY_ID"
    }

}
