/*
 * Shows one poll page: it inflates the engagement layout, builds a poll view that suits the poll's
 * answers, and puts either the page's video or a still image behind it. onCreateView must run
 * before onViewCreated, because it sets binding and uiSelector, and onViewCreated reads both back
 * to build the PollView. onViewCreated then ties PollViewModel flows to the poll view, the
 * background image and the shared PlayerController, each collected in the view's lifecycle scope.
 * onStart starts video or image loading unless the player's current owner is this page's owner.
 * onDestroyView hands the player view to the player before the binding is dropped.
 */
package com.torsano.ui.pager.pages

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.torsano.R
import com.torsano.ads.AdsContainerRegistry
import com.torsano.binding.EngagementFragmentBinding
import com.torsano.binding.PollImageBinding
import com.torsano.content.Set2
import com.torsano.context.ThemeResolver
import com.torsano.debugconsole.ConsoleAttacher
import com.torsano.debugconsole.IndicatorListener
import com.torsano.di2.GlobalComponentAccess
import com.torsano.di2.SdkComponent
import com.torsano.domain.entities.polls.PollType
import com.torsano.pager.StoryPageViewModel
import com.torsano.player.PlayerController
import com.torsano.player.PlayerOwnerResolver
import com.torsano.poll.ImagePollUi
import com.torsano.poll.PollView
import com.torsano.poll.PollViewFactory
import com.torsano.poll.ShortPollUi
import com.torsano.poll.StoryDetailBinding
import com.torsano.poll.TextPollUi
import com.torsano.support.ImagePreloader
import com.torsano.support.PlayCardLoader
import com.torsano.support.ViewUtils
import javax.inject.Inject
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

@SuppressLint("UnsafeOptInUsageError")
internal class StoryPagerFragment : Fragment() {

    init {
        (GlobalComponentAccess.getGlobalComponent() as SdkComponent).injectPlayerView(this)
    }

/**
 * Read on first use; throws if the arguments hold no ARG_STORY_ID.
 */
internal val storyLazy = lazy(StoryIdArgument(this))
/**
 * Throws on first use if the arguments lack ARG_PAGE_ID; the page id also names the player request.
 */
internal val playCardUriLazy = lazy(PageIdArgument(this))
private val playCardUri: String by playCardUriLazy
/**
 * Set in onCreateView and cleared in onDestroyView; every `binding!!` below assumes it is called
 * between the two.
 */
internal var binding: EngagementFragmentBinding? = null
    /**
     * The display size is passed to setImage and to the image loader to size the loaded images.
     */
    private val displaySize by lazy { ViewUtils.getDisplaySize(resources.displayMetrics) }
/**
 * This StoryPageViewModel is looked up in the owner that ParentFragmentProvider gives, not in this
 * fragment's own store.
 */
internal val viewModelLazy = viewModels<StoryPageViewModel>(ParentFragmentProvider(this))
internal val dataSourceLazy = lazy { viewModelLazy.value.storyPagerViewModel.dataSource }
/**
 * On first use, looks up the ads container that already exists for the pager view model's scope.
 */
internal val scopeLazy = lazy { adsRegistry.existingContainerOf(viewModelLazy.value.storyPagerViewModel.scope) }
internal val playbackModeLazy = lazy { viewModelLazy.value.storyPagerViewModel.playbackMode }
    @Inject lateinit var imageLoader: ImagePreloader

    private lateinit var uiSelector: PollViewFactory

    /**
     * Lives with the fragment rather than its view, so when the view is created again the ads
     * listeners are not added a second time.
     */
    private var adsListenersAdded = false

    private val aspectRatioFallback by lazy { AspectRatioFallbackStrategyImpl(viewModel,
        modelFactory) }
    private val themeHolder: ThemeResolver by lazy { ThemeResolver() }
    /**
     * A page id that is not a number gives -1, and that value is then used to fetch ads listeners.
     */
    private val pageIndex by lazy { viewModel.page.id.toIntOrNull() ?: -1 }
internal val viewModel: PollViewModel by viewModels(
    factoryProducer = ModelFactoryLambda(this)
)

    @Inject lateinit var debugTools: IndicatorListener
    @Inject lateinit var adsRegistry: AdsContainerRegistry

    @Inject lateinit var storytellerPlayer: PlayerController
    @Inject lateinit var modelFactory: DataSource2

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = EngagementFragmentBinding.inflate(inflater, container)
        // The poll view model observes the fragment's lifecycle, not the view's.
        lifecycle.addObserver(viewModel)
        // The poll view model, theme resolver, view scope and overlay container are held here for
        // onViewCreated to read back through uiSelector.
        uiSelector = PollViewFactory(binding!!.overlayContainer, viewModel, themeHolder, viewLifecycleOwner.lifecycleScope, (GlobalComponentAccess.getGlobalComponent() as SdkComponent).cacheConfig.get() as Set2)
        val view = binding!!.root
        return view
    }

    override fun onDestroyView() {
        // The player is attached to this page's player view before the binding is set to null.
        storytellerPlayer.attachView(binding!!.playerView)
        binding = null
        super.onDestroyView()
    }


    override fun onStart() {
        super.onStart()

        // When the player already belongs to this page's owner, playback is left as it is; any
        // other owner means this page must load its own media.
        when (storytellerPlayer.ownerRef.get()) {
            PlayerOwnerResolver.findOwner(this) -> {
                // NO-OP, do not start playback
            }

            else -> {
                // With no media URL, a still image is shown instead: the play card for a poll with
                // background video, otherwise the poll's background image.
                val mediaUrl = viewModel.mediaUrlFlow.value
                if (mediaUrl == null) {
                    val imageUrl = run {
                        val poll = viewModel.poll
                        val page = viewModel.page
                        if (poll.hasBackgroundVideo)
                            page.playCardUri else
                            poll.backgroundUri
                    }

                    // On success the image goes to the view model each time the view is resumed;
                    // on failure the bundled default drawable is set at once.
                    val loadTask = PlayCardLoader(
                        {
                            viewLifecycleOwner.lifecycleScope.launch {
                                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                                    viewModel.setImage(it, displaySize)
                                }
                            }
                        },
                        {
                            viewLifecycleOwner.lifecycleScope.launch {
                                // load fallback here
                                viewModel.setImage(
                                    resources.getDrawable(R.drawable.story_default_pitchfork, null) as BitmapDrawable,
                                    displaySize
                                )
                            }
                        }
                    )
                    // The load is launched again each time the view enters STARTED.
                    viewLifecycleOwner.lifecycleScope.launch {
                       viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                           imageLoader.safelyLoadImageFrom(imageUrl, loadTask, displaySize)
                       }
                    }

                } else {
                    // With a media URL, the video plays in this page's player view, and the debug
                    // console is attached to the same view and player.
                    storytellerPlayer.loadMedia(
                        playCardUri,
                        mediaUrl,
                        PlayerOwnerResolver.findOwner(this),
                        false,
                        binding!!.playerView,
                        viewModel.page.isAd
                    )
                    (debugTools as ConsoleAttacher).attachVideoConsole(
                        binding!!.playerView,
                        storytellerPlayer.player
                    )
                }
            }
        }
    }

    override fun onStop() {
        super.onStop()
        if (viewModel.mediaUrlFlow.value != null) {
            binding!!.playerView.player?.currentPosition
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // An image poll needs an image on every answer; text polls come in a short and a full layout
        val poll = uiSelector.viewModel.poll
        // A single answer with an empty image URI is enough to make the poll TEXT, so an image
        // layout is only chosen when every answer has an image.
        val pollType = if (poll.answers.map { it.imageUri }.any { it.isEmpty() }) PollType.TEXT else PollType.IMAGE
        val isShort = poll.sideBySideLayout
        // Image polls get the image layout; text polls use the short layout when the poll is side
        // by side, and the full text layout otherwise.
        val pollUi: StoryDetailBinding = if (pollType == PollType.IMAGE) {
            ImagePollUi(PollImageBinding.inflate(uiSelector.layoutInflater, uiSelector.host, false))
        } else if (isShort) {
            ShortPollUi(PollImageBinding.bind(uiSelector.layoutInflater.inflate(R.layout.storyteller_poll_ui_short, uiSelector.host, false)))
        } else {
            TextPollUi(PollImageBinding.bind(uiSelector.layoutInflater.inflate(R.layout.storyteller_poll_ui_text, uiSelector.host, false)))
        }
        val pollView = PollView(
            uiSelector.host,
            pollUi,
            uiSelector.viewModel,
            uiSelector.themeHolder,
            uiSelector.scope,
            uiSelector.imageQualitySelector
        )
        // The poll shows at once; its answers' images follow once loaded, and the loaded images
        // let the poll's progress start.
        pollView.render()
        // The poll is marked visible only after it has been rendered.
        viewModel.visibleFlag.value = true
        // Runs in the view's scope, so it is cancelled together with the view.
        viewLifecycleOwner.lifecycleScope.launch { loadPollPages() }

        // These collectors run in the view's lifecycleScope, so they end with the view.
        viewModel.contentState
            .onEach { if (it) pollView.cancelPoll() }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // The answers' images, in answer order, as the poll pages loader emits them.
        viewModel.seekRequest
            .onEach { images -> pollView.handleImageChange(images?.map { it as? Bitmap }) }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // The loaded still shows behind the poll.
        viewModel.backgroundImage
            .onEach { binding?.backgroundImage?.setImageBitmap(it) }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // Each media URL starts the aspect-ratio fallback and loads the video into this page's
        // player view; a null URL stops the player and detaches it.
        viewModel.mediaUrlFlow
            .onEach {
                it?.let {
                    aspectRatioFallback.start()
                    storytellerPlayer.loadMedia(
                        playCardUri,
                        it,
                        PlayerOwnerResolver.findOwner(this),
                        false,
                        binding!!.playerView,
                        viewModel.page.isAd
                    )
                    (debugTools as ConsoleAttacher).attachVideoConsole(
                        binding!!.playerView,
                        storytellerPlayer.player
                    )
                } ?: run {
                    storytellerPlayer.stopAndDetach()
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // Player errors are acted on only while the player belongs to this page's owner, so errors
        // raised for other pages are ignored.
        storytellerPlayer.errorFlow
            .filter { storytellerPlayer.ownerRef.get() == PlayerOwnerResolver.findOwner(this) }
            .onEach {
                // On a player error the still image is shown behind the poll.
                aspectRatioFallback.start()
                binding?.backgroundImage?.visibility = View.VISIBLE
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // Same choice as in onStart: the play card for a poll with background video, otherwise the
        // poll's background image.
        val imageUrl = run {
            val poll = viewModel.poll
            val page = viewModel.page
            if (poll.hasBackgroundVideo)
                page.playCardUri else
                poll.backgroundUri
        }

        // As in onStart, a loaded image goes to the view model while the view is resumed, and the
        // default drawable is used when loading fails.
        val loadTask = PlayCardLoader(
            {
                viewLifecycleOwner.lifecycleScope.launch {
                    viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                        viewModel.setImage(it, displaySize)
                    }
                }
            },
            {
                viewLifecycleOwner.lifecycleScope.launch {
                    // load fallback here
                    viewModel.setImage(
                        resources.getDrawable(R.drawable.story_default_pitchfork, null) as BitmapDrawable,
                        displaySize
                    )
                }
            }
        )
        // The load is repeated each time the view returns to STARTED.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                imageLoader.safelyLoadImageFrom(imageUrl, loadTask, displaySize)
            }
        }
        // This runs in the fragment's lifecycleScope rather than the view's, and the flag means
        // the listeners for this pageIndex are added only once for each fragment instance.
        lifecycleScope.launch {
            if (adsListenersAdded) return@launch
            adsListenersAdded = true
            adsRegistry.getListenersForPager(pageIndex)
                .forEach { adsListener ->
                    viewModel.addAdsListener(adsListener)
                }
        }
    }

    companion object
}
