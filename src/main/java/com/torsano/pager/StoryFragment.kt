/*
 * Hosts one story inside a larger story pager: it inflates and binds the story layout, builds a
 * StoryPageViewModel from injected providers, and drives an inner ViewPager2 of that story's
 * pages. onViewCreated wires flows from the page view model and the shared StoryViewModel into the
 * header text, progress indicator, ad badge, live indicators, player actions and pager contents,
 * mostly in the view lifecycle scope so they stop with the view. Root touches go through onTouch
 * to a StoryTouchHandler, whose events become page navigation, mute toggles, the swipe-up action,
 * or drags forwarded to the shared view model. setCurrentPage picks a page transformer depending
 * on whether an ad page is involved, and setStoryIndicators recomputes header, badge and button
 * state for one page. binding is set in onCreateView and cleared in onDestroyView, so binding!!
 * and the pager getter only work between those calls.
 */
package com.torsano.pager

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.cardview.widget.CardView
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import com.torsano.R
import com.torsano.analytics.PlaybackModeLookup
import com.torsano.ads.AdsKey
import com.torsano.ads.AdsContainerRegistry
import com.torsano.ads.ClipState
import com.torsano.ads.PageChangeRequest
import com.torsano.ads.ScopeHandle
import com.torsano.download.DownloadService
import com.torsano.domain.entities.OpenedReason
import com.torsano.gesture.PageDrag
import com.torsano.gesture.PageDragEnd
import com.torsano.gesture.PageDragStart
import com.torsano.gesture.PageSwipe
import com.torsano.gesture.PageTapped
import com.torsano.gesture.SwipeDirection
import com.torsano.logging.AndroidLogger
import com.torsano.support.LinkNavigator
import com.torsano.ads.SearchScope
import com.torsano.binding.ClipBinding
import com.torsano.context.ThemeResolver
import com.torsano.di2.GlobalComponentAccess
import com.torsano.di2.SdkComponent
import com.torsano.di2.StorytellerComponent
import com.torsano.domain.entities.ClosedReason
import com.torsano.domain.entities.PlaybackMode
import com.torsano.domain.entities.SearchFrom
import com.torsano.domain.entities.pages.Page
import com.torsano.domain.entities.stories.Story
import com.torsano.domain.entities.theme.builders.UiTheme
import com.torsano.extensions.releaseViewPager
import com.torsano.gesture.StoryTouchHandler
import com.torsano.player.applyRoundedOutline
import com.torsano.preferences.Repository
import com.torsano.search2.SearchInput
import com.torsano.search2.StoryPageState
import com.torsano.support.BaseFragment
import com.torsano.support.ImagePreloader
import com.torsano.support.TextStyleUtils
import com.torsano.support.ViewUtils
import com.torsano.support.loadDrawable
import com.torsano.ui.customviews.CloseInterceptingFrameLayout
import com.torsano.ui.pager.progress.StoryProgressBar
import com.torsano.search2.SearchNavigator
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectIndexed
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * The fragment is its own touch listener for the root view, and it injects its dependencies in
 * init, so the injected fields are already set before onCreate reads them.
 */
internal class StoryFragment() :
    BaseFragment(R.layout.storyteller_fragment_story),
    View.OnTouchListener {

    //region injected
    @Inject
    lateinit var viewModelHolder: EmptyMarker

    /**
     * Loads the header profile image, drawn as a circle, near the end of onViewCreated.
     */
    @Inject
    lateinit var loadingManager: ImagePreloader

    @Inject
    lateinit var repository: Repository
    //endregion

    //region variables view
    private val dataHolder by lazy { ClipState() }

    /**
     * Non-null only from a successful onCreateView until onDestroyView; every binding!! here and
     * the pager getter depend on that window.
     */
    internal var binding : ClipBinding? = null
    /**
     * The touch event collector runs in the fragment's lifecycleScope rather than the view's, so
     * it survives a view teardown; it is cancelled before being relaunched in the next
     * onViewCreated, so at most one collector is kept in this field.
     */
    private var collectionJob: Job? = null
    /**
     * Created in onViewCreated and emptied in onDestroyView after the binding is dropped.
     */
    var pagerAdapter: PageFragmentAdapter? = null
    //endregion

    //region Variables
    private val playbackMode : PlaybackMode by lazy{ arguments.playbackMode }
    /**
     * The registry is released for logger in onDestroyView, and onSearchClicked asks it for the
     * container of a new search scope.
     */
    internal val containerLazy: Lazy<AdsContainerRegistry> =
        lazy() { (GlobalComponentAccess.getGlobalComponent() as SdkComponent).analyticsHelper }
    /**
     * Required argument; the non-null assertion throws on first access when ARG_STORY_ID is
     * absent.
     */
    val storyId: String by lazy { arguments.storyId!! }
    /**
     * Scope handle that keys this fragment's entries in the registry, both for release and for the
     * search container lookup.
     */
    internal val logger: ScopeHandle = ScopeHandle("StoryFragment")
    /**
     * Non-null scope argument; when it is a SearchScope with a searchInput set, setStoryIndicators
     * hides the search button.
     */
    internal val searchState : AdsKey by lazy { arguments.scopeId!! }

    internal val storyRepository = lazy { GlobalComponentAccess.getGlobalComponent() as SdkComponent }
    /**
     * Gives the theme on every read of theme, and its theme is copied into the search container
     * before search opens.
     */
    private val themeProvider by lazy { (ContainerProviderLambda(this).invoke() as StorytellerComponent).getStateCache() }
    /**
     * Evaluated once, from the cached settings; false while none are cached.
     */
    private val searchEnabled by lazy(ShareEnabledLambda(this))

    private val closeDelegate = ViewModelDelegate()
    /**
     * Shared pager-level view model, the source of page change requests, the pause state,
     * interaction events and the finish request.
     */
    private val storyPagerViewModel: StoryViewModel by closeDelegate

    /**
     * The factory lambda runs on first access, which happens in onCreate, after init has injected
     * viewModelHolder.
     */
    private val viewModelLazy: Lazy<StoryPageViewModel> = viewModels {
        // The injected binding holds the page view model's providers, in constructor order.
        val providers = (viewModelHolder as ViewModelFactoryBinding).factories
        viewModelFactory {
            initializer {
                // Each provider result is cast to the type of its constructor slot, so a provider
                // of another type fails with ClassCastException when the view model is first
                // created.
                StoryPageViewModel(
                    storyId, storyPagerViewModel, playbackMode,
                    ContainerProviderLambda(this@StoryFragment).invoke(),
                    providers.categoriesViewModelFactoryProvider.get() as ImagePreloader,
                    providers.feedViewModelFactoryProvider.get() as LinkNavigator,
                    providers.clipsViewModelFactoryProvider.get() as DownloadService,
                    providers.storyPageViewModelFactoryProvider.get() as AndroidLogger
                )
            }
        }
    }

    val viewModel by viewModelLazy

    /**
     * Used only for a non-animated page change into or out of an ad page; pageTransformer covers
     * every other change.
     */
    private val adTransformer: BlurPageTransformer = BlurPageTransformer()
    private val pageTransformer: FadeSlidePageTransformer = FadeSlidePageTransformer()

    /**
     * Registered after the adapter is attached in onViewCreated and unregistered in onDestroyView.
     */
    private val pageChangeCallback: PageChangeListener =
        PageChangeListener(this)

    /**
     * Built on first use, either by the event collection in onViewCreated or by the first onTouch.
     */
    private val touchDetector: Lazy<StoryTouchHandler> = lazy(TouchHandlerProvider(this))

    /**
     * Injection runs in the constructor, so the lateinit fields are ready before any lifecycle
     * callback.
     */
    init {
        (GlobalComponentAccess.getGlobalComponent() as SdkComponent).injectStoryFragment(this)
    }
    //endregion

    //region Overrides
    override fun onConfigurationChanged(newConfig: Configuration) {
        // Reapplies the tablet dimensions after a configuration change: the card's bottom
        // guideline end and equal margins on all four sides of the progress indicator. It needs a
        // live view, since binding is asserted non-null.
        super.onConfigurationChanged(newConfig)

        val paddingRes = R.dimen.storyteller_story_tablet_marginBottom
        val padding = resources.getDimensionPixelSize(paddingRes)
        binding!!.let { binding ->
            binding.storytellerStoryFragmentGuideLineCardBottom?.setGuidelineEnd(padding)
        }

        val marginRes = R.dimen.storyteller_story_tablet_progress_margin
        val margin = resources.getDimensionPixelSize(marginRes)

        binding!!.let { binding ->
            val layoutParams = binding.storytellerStoryFragmentIndicator.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.setMargins(margin, margin, margin, margin)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // When the activity is finishing, the base onCreate still runs but the view model is not
        // created.
        if(this.requireActivity().isFinishing) return super.onCreate(savedInstanceState)
        // Reading viewModel forces the lazy factory to build it before the base onCreate runs.
        viewModel
        super.onCreate(savedInstanceState)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.storyteller_fragment_story, container, false)
        // Id of the view being looked up; reported if a required view is missing
        var id = R.id.storyteller_storyFragment_actionBtn

        // Required children are looked up in turn, and id always holds the one being looked up. A
        // null result leaves the run block with id naming the missing view and falls through to
        // the throw below. The card view, its container and the guideline have no early return, so
        // they are not required.
        run {
            val actionBtn = ViewBindings.findChildViewById<AppCompatButton>(view, id) ?: return@run
            id = R.id.storyteller_storyFragment_actionGroup
            ViewBindings.findChildViewById<LinearLayoutCompat>(view, id) ?: return@run
            id = R.id.storyteller_storyFragment_adIndicator
            val adIndicator = ViewBindings.findChildViewById<FrameLayout>(view, id) ?: return@run
            ViewBindings.findChildViewById<CardView>(view, R.id.storyteller_storyFragment_cardView)
            ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.storyteller_storyFragment_cardView_Container)
            id = R.id.storyteller_storyFragment_closeBtn
            val closeBtn = ViewBindings.findChildViewById<AppCompatImageButton>(view, id) ?: return@run
            // The inflated root must be a CloseInterceptingFrameLayout; the cast throws otherwise.
            val root = view as CloseInterceptingFrameLayout
            val guideLine = ViewBindings.findChildViewById<Guideline>(view, R.id.storyteller_storyFragment_guideLine_cardBottom)
            id = R.id.storyteller_storyFragment_headerGroup
            ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: return@run
            id = R.id.storyteller_storyFragment_header_profileImage
            val profileImage = ViewBindings.findChildViewById<AppCompatImageView>(view, id) ?: return@run
            id = R.id.storyteller_storyFragment_header_subTitle
            val subTitle = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = R.id.storyteller_storyFragment_header_timestamp
            val timestamp = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = R.id.storyteller_storyFragment_header_title
            val title = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = R.id.storyteller_storyFragment_header_titleGroup
            ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@run
            id = R.id.storyteller_storyFragment_hintGradient_top
            val hintGradientTop = ViewBindings.findChildViewById<AppCompatImageView>(view, id) ?: return@run
            id = R.id.storyteller_storyFragment_indicator
            val indicator = ViewBindings.findChildViewById<StoryProgressBar>(view, id) ?: return@run
            id = R.id.storyteller_storyFragment_leftEdge
            ViewBindings.findChildViewById<AppCompatImageView>(view, id) ?: return@run
            id = R.id.storyteller_storyFragment_liveContainer
            val liveContainer = ViewBindings.findChildViewById<ComposeView>(view, id) ?: return@run
            id = R.id.storyteller_storyFragment_overlayGroup
            val overlayGroup = ViewBindings.findChildViewById<Group>(view, id) ?: return@run
            id = R.id.storyteller_story_fragment_page_pager
            val pagePager = ViewBindings.findChildViewById<ViewPager2>(view, id) ?: return@run
            id = R.id.storyteller_storyFragment_player_actions
            val playerActions = ViewBindings.findChildViewById<ComposeView>(view, id) ?: return@run
            id = R.id.storyteller_storyFragment_searchBtn
            val searchBtn = ViewBindings.findChildViewById<AppCompatImageButton>(view, id) ?: return@run

            binding = ClipBinding(
                root, actionBtn, adIndicator, closeBtn, guideLine,
                profileImage, subTitle, timestamp, title, hintGradientTop, indicator,
                liveContainer, overlayGroup, pagePager, playerActions, searchBtn
            )
            // Compose content is disposed with the view tree's lifecycle, so it follows this view
            // rather than the fragment.
            playerActions.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            playerActions.setContent {
                // The theme is read when composition runs, giving the primary white as the icon
                // color and the theme's showShareButton flag.
                ShareActionButtonHost(
                    viewModel = viewModel,
                    color = Color(theme.colors.white.primary),
                    showShareButton = theme.player.showShareButton)
            }
            return binding!!.root
        }

        // Reached only when a required lookup returned null; the message carries that view's
        // resource name.
        val missingId = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $missingId")
    }

    override fun onDestroyView() {
        // The pager callback and the pager are released while binding is still set, because pager
        // reads binding!!. The registry scope is released next, and binding is cleared last.
        super.onDestroyView()
        pager.unregisterOnPageChangeCallback(pageChangeCallback)
        binding!!.storytellerStoryFragmentPagePager.releaseViewPager()
        containerLazy.value.release(logger)
        binding = null
        // Runs after binding is cleared, emptying the adapter so it holds no pages for the
        // destroyed view.
        pagerAdapter?.submitPages(emptyList())
    }

    override fun onPause() {
        super.onPause()
        loggingService.log("${javaClass.simpleName} Lifecycle: onPause, storyId = $storyId", "Storyteller")
    }

    override fun onResume() {
        super.onResume()
        loggingService.log("${javaClass.simpleName}: Lifecycle onResume, storyId = $storyId", "Storyteller")
    }

    override fun onTouch(view: View?, event: MotionEvent): Boolean {
        // The handler's result decides whether the root consumes the touch.
        return touchDetector.value.handleTouch(event)
    }

    @SuppressLint("CheckResult")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Get the story, theme, and pages, to populate the title top label
        // and progress bar.
        binding!!.root.setOnTouchListener(this)
        // The view model observes the view lifecycle here, and further down it also observes the
        // fragment's own lifecycle.
        viewLifecycleOwner.lifecycle.addObserver(viewModel)
        // Snapshot taken once, used for the profile image and the initial ad binding at the end of
        // this method.
        val story = viewModel.pageState.story

        pagerAdapter = PageFragmentAdapter(
            searchState,
            storyId, playbackMode, fragment = this
        )

        // Title and subtitle use the primary white; the timestamp uses the tertiary white.
        val white = theme.colors.white.primary
        val white2 = theme.colors.white.tertiary
        val textViews = listOf<TextView>(binding!!.storytellerStoryFragmentHeaderTitle, binding!!.storytellerStoryFragmentHeaderSubTitle)
        val subtitleTexts = listOf<TextView>(binding!!.storytellerStoryFragmentHeaderTimestamp)

        // The action button takes the theme's button text color, font and background, with a
        // rounded outline whose corner radius is converted from dp to pixels.
        binding!!.storytellerStoryFragmentActionBtn.apply {
            setTextColor(this@StoryFragment.theme.buttons.textColor)

            TextStyleUtils.applyFont(this, this@StoryFragment.theme.font)

            setBackgroundColor(this@StoryFragment.theme.buttons.backgroundColor)

            applyRoundedOutline(
                ViewUtils.dpToPixelsFloat(
                    this@StoryFragment.theme.buttons.cornerRadius,
                    requireContext(),
                )
            )
        }

        for (textView in textViews) {
            textView.setTextColor(white)
            TextStyleUtils.applyFont(textView, this@StoryFragment.theme.font)
        }

        for (subtitleText in subtitleTexts) {
            subtitleText.setTextColor(white2)
            TextStyleUtils.applyFont(subtitleText, this@StoryFragment.theme.font)
        }

        binding!!.storytellerStoryFragmentActionBtn.setOnClickListener { onActionClicked(it) }

        pager.apply {
            applyRoundedOutline(null)

            adapter = pagerAdapter
            // Swipes on the inner pager are disabled, so pages change only through setCurrentPage;
            // one page is kept offscreen on each side.
            isUserInputEnabled = false
            offscreenPageLimit = 1
            pagerAdapter?.submitPages(viewModel.pageState.pages.value)

            // With isAnimation true the change never counts as a cross transition, so the
            // fade-slide transformer is used. If the active page is not in the list, indexOf gives
            // -1 and setCurrentPage rejects it.
            setCurrentPage(
                viewModel.pageState.pages.value.indexOf(viewModel.pageState.activePage.value),
                true,
            )
        }

        // Registered only after the adapter and the first page are set.
        pager.registerOnPageChangeCallback(pageChangeCallback)
        // Page requests for this story (taps, openPage) move the page pager.
        SharedStoryFlow(storyPagerViewModel.storyPager.pageChangeRequests, this)
            .onEach { ScrollToPageLambda(this).invoke(it as PageChangeRequest) }
            .launchIn(viewLifecycleOwner.lifecycleScope)
        binding!!.storytellerStoryFragmentCloseBtn.setOnClickListener { onCloseClicked(it) }
        binding!!.storytellerStoryFragmentSearchBtn.setOnClickListener { onSearchClicked(it) }

        viewModel
            .eventFlow
            // The pages report their playback position, 0..1, which fills the current segment.
            .filterIsInstance<Float>()
            .onEach(ProgressUpdateLambda(this))
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // The close icon comes from the theme's player icons.
        binding!!.storytellerStoryFragmentCloseBtn.loadDrawable(theme.player.icons.close)

        lifecycle.addObserver(viewModel)

        // Each value mutes the pages when true and unmutes them when false.
        viewModel
            .shareFlow
            .onEach { enable ->
                viewModel.mutePages(enable)
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // The player actions are visible only while stateFlow is true.
        viewModel
            .stateFlow
            .onEach { isEnabled ->
                binding!!.storytellerStoryFragmentPlayerActions.visibility = when {
                    isEnabled -> View.VISIBLE
                    else -> View.GONE
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // The title shows the loading label while loading, and the story's long title once loading
        // ends.
        viewModel.loadingFlow.onEach {
            when {
                it -> binding!!.storytellerStoryFragmentHeaderTitle.text = getString(R.string.stry_str_loading_label)
                else -> {
                    binding!!.storytellerStoryFragmentHeaderTitle.text = viewModel.pageState.story.titles.longDisplay
                }
            }
        }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        loggingService.log("${javaClass.simpleName}: Lifecycle onViewCreated", "Storyteller")

        // The header shows the shown page's timestamp, and its title as the subtitle.
        viewModel.pageStateWrapper.onEach { TimeLabelUpdater(it as String, this).update() }.launchIn(viewLifecycleOwner.lifecycleScope)
        viewModel.pageFlow.map { it.title }.onEach(SubtitleTextUpdater(this)).launchIn(viewLifecycleOwner.lifecycleScope)

        // Another story becoming active resets this story's progress bar to zero.
        viewModel.storiesDataModel.activeStoryState.onEach(StoryChangeProgressReset(this)).launchIn(viewLifecycleOwner.lifecycleScope)

        // Runs again whenever any of the three inputs emits, but only after each has emitted once;
        // only the pages are used. It resubmits them and, when the active page is in the new list,
        // rebinds that item. Example: pages [A, B, C] with B active give index 1, so item 1 is
        // notified; if B was removed, indexOf gives -1 and nothing is notified.
        combine(
            viewModel.storiesDataModel.activeStoryState.map { it != null },
            storyPagerViewModel.isPausedFlow.map { !it },
            viewModel.pageState.pages,
        ) { _, _, pages ->
            // An ad page placed in the story reaches the pager here.
            pagerAdapter?.submitPages(pages)
            val index = pages.indexOf(viewModel.pageState.activePage.value)
            if (pages.isNotEmpty() && index in pages.indices) {
                this.binding?.apply {
                    storytellerStoryFragmentPagePager.adapter?.notifyItemChanged(index)
                }
            }
        }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // Waits for a non-null active story. The badge is shown when the story or the active page
        // is an ad: it is set visible first, then hidden only when neither is.
        viewModel.storiesDataModel
            .activeStoryState
            .filterNotNull()
            .map { clip -> clip.isAd }
            .combine(viewModel.pageState.activePage) { isAd, page ->
                binding?.apply{
                    storytellerStoryFragmentAdIndicator.visibility = View.VISIBLE
                    if (!isAd && page?.isAd != true) {
                        storytellerStoryFragmentAdIndicator.visibility = View.GONE
                    }
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // A true value redraws the indicators for the current page; false leaves them as they are.
        viewModel.shareLoadingFlow.onEach {
            when (it) {

                true -> {

                    setStoryIndicators(viewModel.pageState.story, viewModel.pageState.activePage.value)
                }

                else -> {

                }
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        // Cancels the collector left by an earlier view, since that one ran in the fragment scope.
        collectionJob?.cancel()

        collectionJob = touchDetector.value.events
            .onEach { event ->
                when (event) {
                    is PageTapped -> {
                        // A tap near the left edge goes back a page, or to the previous story.
                        val navigator = storyPagerViewModel.storyPager
                        // A tap away from the left edge goes forward. A tap near it tries the
                        // previous page, and when there is none it opens the previous story.
                        if (!event.nearLeftEdge) navigator.goNext(OpenedReason.TAP)
                        else if (!navigator.tryPreviousPage(OpenedReason.TAP)) navigator.openPreviousStory(OpenedReason.TAP)
                    }
                    is PageSwipe -> if (event.direction == SwipeDirection.UP && StoryPageViewModel.isActionAvailable(viewModel.pageState.activePage.value)) viewModel.performAction()
                    is PageDragStart -> viewModel.mutePages(true)
                    is PageDragEnd -> viewModel.mutePages(false)
                    // Vertical drags and their release move the whole pager in the activity.
                    is PageDrag -> storyPagerViewModel.interactionEvents.tryEmit(event)
                }
            }
            .launchIn(this.lifecycleScope)

        // Collection runs only while resumed and restarts on each resume. For each OnResumeEvent,
        // dataHolder gets the current active story, then its pageState flag is set to true.
        // pageState must be non-null after onPageChange, and the flag is written only when
        // valueWrapper is a MutableStateFlow.
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.eventFlow.mapNotNull { it }
                    .filter { it is StoryPageEvent.OnResumeEvent }
                    .collectIndexed { _, _ ->
                        dataHolder.onPageChange(viewModel.storiesDataModel.activeStoryState.firstOrNull())
                        (dataHolder.pageState!!.valueWrapper as? MutableStateFlow<Boolean>)?.value =
                            true
                    }
            }
        }

        // Uses the visibility as it stands when this line runs; setStoryIndicators is what changes
        // it.
        if (binding!!.storytellerStoryFragmentHeaderProfileImage.visibility == View.VISIBLE) {
            loadingManager.enqueueImage(binding!!.storytellerStoryFragmentHeaderProfileImage, story.profilePictureUri, circle = true)
        }

        // Binds ad views for the page that is active when the view is created.
        viewLifecycleOwner.lifecycleScope.launch { AdViewBinder(this@StoryFragment)(story, viewModel.pageState.activePage.value) }
    }
    //endregion

    //region functions store
    @Synchronized
    fun setCurrentPage(newPage: Int, isAnimation: Boolean) {
        // Reads the pages from the view model rather than the adapter, so an index must be valid
        // for the view model's list.
        val pages: List<Page> = viewModel.pageState.pages.value

        // Out-of-range indexes, including -1, are ignored, as is any change while the shared view
        // model reports paused.
        if (newPage >= pages.size || newPage < 0 || storyPagerViewModel.isPausedFlow.value) {
            return
        }

        // pager.currentItem is used as an index into the same list, so it must lie within it.
        val previousPage = pages[pager.currentItem]
        val page = pages[newPage]
        // Example: with pages [P0, Ad, P2] and current item 0, setCurrentPage(1, false) counts as
        // a cross transition and scrolls smoothly with the blur transformer; setCurrentPage(1,
        // true) jumps with the fade-slide transformer.
        val isCrossTransition = !isAnimation && (previousPage.isAd || page.isAd)

        // Ad views are bound for the target page even if the pager call below fails.
        viewLifecycleOwner.lifecycleScope.launch { AdViewBinder(this@StoryFragment)(viewModel.pageState.story, page) }

        try {
            if (isCrossTransition) {
                pager.setPageTransformer(adTransformer)
                pager.setCurrentItem(newPage, true)
            } else {
                pager.setPageTransformer(null)
                pager.setPageTransformer(pageTransformer)
                pager.setCurrentItem(newPage, false)
            }
        } catch (e: IllegalStateException) {
            // A pager IllegalStateException is logged and the page is left unchanged.
            loggingService
                .error("${javaClass.simpleName}: internalSetCurrentItem", e, "Storyteller")
        }
    }

    /**
     * Resets all per-page header state for a page of the given story: progress, segment, segment
     * count, title, action button, badges, live indicators and search button. A null page is
     * treated as a non-ad page without an action, and it hides the search button.
     */
    fun setStoryIndicators(
        clip: Story,
        page: Page?,
    ) {

        binding!!.storytellerStoryFragmentIndicator.progress = 0f
        // Example: a non-ad page with originalIndex 3 in a five-page story gives section 3 and
        // pageCount 5; an ad page gives section 0 and pageCount 1.
        binding!!.storytellerStoryFragmentIndicator.section = (page?.originalIndex ?: 0).takeIf { page?.isAd != true && page != null } ?: 0

        // Setup the details view
        this.binding!!.storytellerStoryFragmentIndicator.pageCount =
            if (page?.isAd == true) 1 else viewModel.pageState.story.pageCount

        // An ad page shows its advertiser name; any other page shows the story's long title.
        this.binding!!.storytellerStoryFragmentHeaderTitle.text = if (page?.isAd == true) {
            page.advertiserName
        } else {
            clip.titles.longDisplay
        }

        binding!!.storytellerStoryFragmentPlayerActions.visibility = when {
            page?.isAd == true -> {
                View.GONE
            }
            else -> {
                View.VISIBLE
            }
        }

        // The action button is changed only for a non-null page; with null it keeps its previous
        // state and text.
        if (page != null) {
            this.binding!!.storytellerStoryFragmentActionBtn.visibility =
                when {
                    StoryPageViewModel.isActionAvailable(page) -> {
                        View.VISIBLE
                    }
                    else -> View.GONE
                }
            this.binding!!.storytellerStoryFragmentActionBtn.text = page.swipeUpText
        }

        // The page counts as an ad when either it or its story is an ad. Live applies only to a
        // live story that is not an ad.
        val isAd = (page?.isAd ?: false || clip.isAd)
        val isStory = !isAd
        val isLive = (clip.isLive && isStory)

        this.binding!!.storytellerStoryFragmentHeaderProfileImage.visibility =
            when {
                // The profile image appears only when the theme enables the story icon and the
                // page is not an ad.
                theme.player.showStoryIcon && isStory -> {
                    View.VISIBLE
                }
                else -> View.GONE
            }

        binding!!.storytellerStoryFragmentAdIndicator.apply {
            // Measure first so the corner radius can match the badge height
            val measureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            measure(measureSpec, measureSpec)
            val backgroundDrawable = background
            if (backgroundDrawable is GradientDrawable) {
                val height = this.measuredHeight.toFloat()
                // All eight radii equal the full height, so with a measured height of 24px every
                // corner radius is 24f, which rounds the short ends fully.
                val radius = FloatArray(8) { height }
                backgroundDrawable.cornerRadii = radius
            }
            visibility = when {
                isAd -> {
                    View.VISIBLE
                }
                else -> View.GONE
            }
        }

        binding!!.storytellerStoryFragmentLiveContainer.apply {
            visibility = when {
                isLive -> {
                    View.VISIBLE
                }

                else -> View.GONE
            }

            setContent {
                // Index of the active page in the pages list; it is 0 before the first emission
                // and whenever the page is not found.
                val currentIndex = viewModel.pageState.activePage.map { viewModel.pageState.pages.value.indexOf(it) }.collectAsState(initial = 0).value.takeIf { it -> it >= 0 } ?: 0
                // One indicator for an ad; otherwise one per page of the active story, and none
                // while there is no active story.
                val count = when {
                    isAd -> 1
                    else -> viewModel.storiesDataModel.activeStoryState.value?.pageCount ?: 0
                }

                (0..<count).forEach { index ->
                    DrawLiveIndicator(modifier = Modifier
                        .size(56.dp)
                        .padding(all = 12.dp), isActive = index == currentIndex)
                }
            }
       }

        // Hidden for a missing or empty page, an ad page or story, a scope that already carries a
        // search input, or when search is disabled in the cached settings.
        binding!!.storytellerStoryFragmentSearchBtn.visibility = when {
            page == null ||
                    page.isAd ||
                    viewModel.pageState.story.isAd ||
                    ((searchState as? SearchScope)?.searchInput != null) ||
                    searchEnabled == false ||
                    page == Page.EMPTY -> {
                View.GONE
            }
            else -> {
                View.VISIBLE
            }
        }
    }
    //endregion

    //region click handlers
    private fun onActionClicked(view: View) {
        // Runs the same action as a swipe up on a page that offers one.
        viewModel.performAction()
    }

    /** Whenever the close button on the headerView is clicked... */
    private fun onCloseClicked(view: View) {
        requireActivity().findViewById<View?>(R.id.storyteller_storyPager_root)
        // Asks the shared view model to finish, marked as user-initiated through the close button.
        storyPagerViewModel.onRequestFinish(
            userInitiated = true,
            reason = ClosedReason.CLOSE_BUTTON_TAPPED,
        )
    }

    private fun onSearchClicked(view: View) {
        // Search always starts from an empty input scoped to stories, and the container for that
        // scope gets this player's theme before launch.
        val scope = SearchScope(searchInput = SearchInput.EMPTY, isForStories = true)
        (containerLazy.value.containerOf(scope, logger) as StorytellerComponent).getStateCache().theme = (themeProvider).theme
        val story = viewModel.pageState.story
        SearchNavigator.launch(
            requireContext(),
            SearchFrom.STORIES_PLAYER,
            scope,
            StoryPageState(
                story,
                viewModel.storiesDataModel.pagerStoriesFlow.value.indexOf(story),
                viewModel.pageState.activePage.value,
                viewModel.pageState.pages.value.indexOf(viewModel.pageState.activePage.value),
                viewModel.storiesDataModel.pagerStoriesFlow.value.map { it.id },
                viewModel.storiesDataModel.pagerStoriesFlow.value.contains(viewModel.pageState.story),
            )
        )
    }
    //endregion

    companion object

    /**
     * Resolved again on each read with the current context, so the fragment must be attached.
     */
    val theme : UiTheme.Theme get() = themeProvider.resolveTheme(requireContext())
    /**
     * Requires a live view, since it asserts the binding.
     */
    val pager : ViewPager2 get() = binding!!.storytellerStoryFragmentPagePager
}

/**
 * A null bundle gives null, which storyId then turns into an exception.
 */
private val Bundle?.storyId: String? get() = this?.getString("ARG_STORY_ID")

/**
 * A stored parcelable that is not an AdsKey fails the cast.
 */
private val Bundle?.scopeId: AdsKey? get() = this?.getParcelable<Parcelable>("ARG_SCOPE_ID") as AdsKey?

private val Bundle?.playbackMode: PlaybackMode
    get() = PlaybackModeLookup.findByMode(requireNotNull(this?.getString("ARG_PLAYBACK_MODE")) { "Missing argument ARG_PLAYBACK_MODE" })
