/*
 * Shows one scope's clips in a vertical ViewPager2, fed by a ClipPagerViewModel through a
 * ClipPagerAdapter, with a header, a progress bar, close and search buttons. onCreate pulls
 * dependencies from the global SDK component and the scope container. onCreateView builds the
 * adapter and binding and styles the views. onViewCreated starts the clip load and collects the
 * view model's flows in the view lifecycle scope. Each ClipsCollection render submits pages and
 * may move the current item. The binding exists only from onCreateView to onDestroyView, so pager,
 * headerImage and headerTitle must be read only in that window.
 */
package com.torsano.pager

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2

import coil.request.Disposable

import com.torsano.ads.AdsKey
import com.torsano.analytics3.ClipViewTracker
import com.torsano.ads.ScopeHandle
import com.torsano.ads.SearchScope
import com.torsano.binding.PagerBinding
import com.torsano.binding.PagerBinding2
import com.torsano.clip2.Clip
import com.torsano.debugconsole.ConsoleAttacher
import com.torsano.debugconsole.IndicatorListener
import com.torsano.di2.GlobalComponentAccess
import com.torsano.di2.SdkComponent
import com.torsano.di2.StorytellerComponent
import com.torsano.domain.entities.SearchFrom
import com.torsano.context.ContextThemeResolver
import com.torsano.logging.AndroidLogger
import com.torsano.player.PlaybackListener
import com.torsano.player.PlayerController
import com.torsano.player.PullToRefreshHost
import com.torsano.player.applyRoundedOutline
import com.torsano.ads.ClipsScope
import com.torsano.search2.Clip as SearchClip
import com.torsano.search2.SearchNavigator
import com.torsano.search2.SearchInput
import com.torsano.settings2.LocalSettingsStore
import com.torsano.support.BackPressListener
import com.torsano.support.ClipPagerFragmentFactory
import com.torsano.support.ViewModelProvider2
import com.torsano.support.applyFont
import com.torsano.support.setProgressTint
import com.torsano.ui.list.clips.StorytellerClipsControllerManager
import com.torsano.ui.pager.ClipPagerActivity
import com.torsano.ui.pager.StorytellerClipsFragment

import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class StoryPageFragment : Fragment(), ViewModelProvider2, PlaybackListener {

    private var headerImageDisposable: Disposable? = null
    /**
     * Takes the first clip the activity's attachedState emits while this is null; later emissions
     * are only compared with it by id.
     */
    var currentClip: Clip? = null
    private lateinit var viewModelFactory: ClipPagerViewModelFactory
    private lateinit var debugTools: IndicatorListener
    private lateinit var fragmentFactory: ClipPagerFragmentFactory
    lateinit var navigator: PlayerController
    internal lateinit var loggingService: AndroidLogger
    /**
     * Assigned in onCreateView and cleared at the end of onDestroyView; the getters below use !!
     * and throw outside that window.
     */
    internal var binding: PagerBinding2? = null
    private var clipJob: Job? = null
    internal lateinit var clipPagerAdapter: ClipPagerAdapter
    private var transitionJob: Job? = null
    /**
     * Read by renderUiState: while true, a render skips the 1000 ms wait and then jumps to
     * position 0. It is reset when consumed and when the initial load completes.
     */
    var pendingScroll = false

    internal val logger = ScopeHandle("ClipPagerFragment")
    /**
     * The argument reads below are lazy and call requireArguments(), so they need the bundle that
     * createFragment supplies; a missing boolean key reads as false.
     */
    private val useFragmentAnimations by lazy { requireArguments().getBoolean("IS_ANIMATED") }
    private val isEmbedded by lazy { requireArguments().getBoolean("EMBEDDED") }
    /**
     * Unlike the other flags, this one defaults to true when the key is absent.
     */
    private val showCloseButton by lazy { requireArguments().getBoolean("BACK_ENABLED", true) }
    /**
     * Resolved when the fragment is constructed and released with this fragment's logger in
     * onDestroy.
     */
    internal val clipsControllerManager: StorytellerClipsControllerManager =
        (GlobalComponentAccess.getGlobalComponent() as SdkComponent).getClipsControllerManager()
    private val clipStateRepository by lazy {
        (settingsProvider as StorytellerComponent).clipStateRepository.get()
    }
    internal val dataSource by lazy { requireArguments().getParcelable<Parcelable>("SCOPE") as AdsKey }
    private val isPtrEnabled by lazy { requireArguments().getBoolean("PTR_ENABLED") }
    private val themeProvider by lazy { (styleProvider as StorytellerComponent).theme.get() as ContextThemeResolver }
    private val settingsProvider by lazy(ContainerProvider2(this))
    private val styleProvider by lazy(ContainerProvider2(this))
    /**
     * The factory producer reads viewModelFactory, so the first access must come after onCreate
     * assigns it; the addObserver call in onCreate is that first access.
     */
    internal val viewModel: ClipPagerViewModel by viewModels(factoryProducer = { viewModelFactory })
    /**
     * Despite the name, this marks the first ClipsCollection render, not the first onResume.
     */
    private var isFirstResume = true
    /**
     * Registered on each new adapter in onCreateView and unregistered in onDestroyView, so an
     * adapter never keeps this fragment's callback after its view is gone.
     */
    private val transactionCallback = SubtitleHidingCallback()
    private var pendingAction: suspend () -> Unit = {}
    /**
     * Lazy, so the same callback instance survives view recreation; onCreateView unregisters it
     * before registering it again so the pager never holds it twice.
     */
    private val pageChangeCallback by lazy(ClipAdapterFactoryLambda(this))

    /**
     * Dependencies are set up before super.onCreate, and viewModelFactory before the first
     * viewModel access, because reading viewModel earlier would fail on the uninitialized lateinit
     * factory.
     */
    override fun onCreate(bundle: Bundle?) {
        val component = GlobalComponentAccess.getGlobalComponent() as SdkComponent
        // The view model is built over this scope's container: the app's screen events and IO
        // scope, and the scope's clip view tracker.
        viewModelFactory = ClipPagerViewModelFactory(
            ViewModelBinding(DependencyBundle(component.remoteConfigProvider, component.mapperProvider)),
            settingsProvider,
            (settingsProvider as StorytellerComponent).sessionAnalytics.get() as ClipViewTracker
        )
        debugTools = component.indicatorProvider.get() as IndicatorListener
        fragmentFactory = component.clipSourceFactory.get()
        navigator = component.cacheDataSourceProvider.get() as PlayerController
        loggingService = component.loggingService
        component.analyticsHelperProvider.get()
        // Adding the view model as an observer lets it follow this fragment's lifecycle events.
        lifecycle.addObserver(viewModel)
        super.onCreate(bundle)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The release runs after super.onDestroy, once the view and its flows are already gone.
        clipsControllerManager.release(logger)
    }

    /**
     * A new adapter is built on each view creation, because onDestroyView detaches the old one
     * from the pager.
     */
    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View {
        loggingService.log("creating view for ClipPagerFragment isEmbedded=$isEmbedded", tag = "Storyteller")

        clipPagerAdapter = ClipPagerAdapter(
            dataSource,
            showCloseButton,
            isEmbedded,
            fragment = this,
        ).apply {
            registerFragmentTransactionCallback(transactionCallback)
        }
        val inflated = if (isEmbedded) {
            PagerBinding2.inflate(inflater, group, false)
        } else {
            PagerBinding.inflate(inflater, group, false)
        }
        // Both layouts are rebound through PagerBinding2, so the non-embedded layout must carry
        // every view id that PagerBinding2 binds.
        binding = PagerBinding2.bind(inflated.root)
        binding!!.storytellerStoryPagerPlaycard.applyRoundedOutline(null)
        binding!!.storytellerStoryPagerPlaycard.transitionName = "STORYTELLER_ANIMATION_OPTIONS"

        (debugTools as ConsoleAttacher).attachStoriesConsole(
            binding!!.storytellerStoryPagerContainer as FrameLayout,
            viewModel,
            pager,
            lifecycleScope
        )
        (parentFragment as? StorytellerClipsFragment)?.topInsetFlow
            ?.onEach { topInset -> binding!!.root.updatePadding(top = topInset) }
            ?.launchIn(viewLifecycleOwner.lifecycleScope)
        binding!!.storytellerClipFragmentCloseBtn.isVisible = showCloseButton

        // Turning off state saving keeps the pager from restoring its own position and adapter
        // state, so the position comes only from renderUiState. A page limit of 1 keeps one
        // neighbour page on each side attached.
        binding!!.storytellerStoryPager.run {
            isSaveFromParentEnabled = false
            isSaveEnabled = false
            adapter = clipPagerAdapter
            orientation = ViewPager2.ORIENTATION_VERTICAL
            offscreenPageLimit = 1
            setPageTransformer(NoOpPageTransformer())
            unregisterOnPageChangeCallback(pageChangeCallback)
            registerOnPageChangeCallback(pageChangeCallback)
        }
        // Search is offered only when enabled and when this pager is not already showing search results
        if (!isSearchEnabled() || (dataSource as? SearchScope)?.searchInput != null) {
            binding!!.storytellerClipFragmentSearchBtn.isVisible = false
        }
        binding!!.storytellerClipFragmentHeaderTitle.apply {
            setTextColor(
                themeProvider.resolveTheme().colors.white.primary
            )
            applyFont(this, resolveFont())
        }
        val color = resolveColorsPrimary()
        binding!!.storytellerStoryPagerProgressBar.setProgressTint(color)
        (parentFragment as? PullToRefreshHost)
            ?.ptrLevel
            ?.onEach { binding!!.storytellerClipFragmentCloseBtn.alpha = it as Float }
            ?.launchIn(viewLifecycleOwner.lifecycleScope)
        return binding!!.root
    }

    private fun onBackClicked(listener: BackPressListener?, view: View) {
        listener?.onClipBackPressed()
    }

    override fun onDestroyView() {
        // The adapter is detached before super.onDestroyView while binding is still set, because
        // the pager getter needs it; binding is cleared last.
        clipPagerAdapter.unregisterFragmentTransactionCallback(transactionCallback)
        pager.adapter = null
        super.onDestroyView()
        viewLifecycleOwner.lifecycleScope.cancel()
        binding = null
    }

    override fun onPause() {
        super.onPause()
        // The click listener is dropped while paused and set again on resume with a fresh lookup
        // of the back listener.
        binding!!.storytellerClipFragmentCloseBtn.setOnClickListener(null)
    }

    override fun onResume() {
        super.onResume()
        val currentBinding = binding!!
        // Walks from this fragment up through its parents and takes the first BackPressListener,
        // then falls back to the activity; if none is found, a click does nothing.
        val listener = generateSequence<Fragment>(this) { it.parentFragment }
            .firstNotNullOfOrNull { it as? BackPressListener }
            ?: activity as? BackPressListener
        currentBinding.storytellerClipFragmentCloseBtn.setOnClickListener { onBackClicked(listener, it) }
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // Without fragment animations, the enter transition is postponed and started after a fixed
        // 1000 ms delay in the view scope.
        if (!useFragmentAnimations) {
            loggingService.log("animateWithFragmentAnimations called", tag = "Storyteller")
            postponeEnterTransition()
            viewLifecycleOwner.lifecycleScope.launch {
                pager.offscreenPageLimit = 1
                delay(1000)
                startPostponedEnterTransition()
            }
        } else {
            (activity as ClipPagerActivity?)
                ?.attachedState
                ?.onEach {
                    when (currentClip) {
                        null -> {
                            currentClip = it
                        }

                        else -> {
                            if (currentClip?.id == it?.id) {
                                pager.offscreenPageLimit = 1
                            }
                        }
                    }
                }
                ?.launchIn(viewLifecycleOwner.lifecycleScope)
        }
        // invokeOnCompletion also runs when the load is cancelled, for example when the view is
        // destroyed, and it receives the cause or null.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.loadClips()
        }.invokeOnCompletion {
            // The pager stays on the clip it opened on; only a reload leaves a scroll pending.
            pendingScroll = false
            // An embedded clips fragment then opens its initial category.
            InitialNavigationHandler(this).invoke(it)
        }
        // A new search scope with empty input is created, and its container receives this pager's
        // theme before search opens.
        binding!!.storytellerClipFragmentSearchBtn.setOnClickListener {
            val searchScope = SearchScope(SearchInput.EMPTY, false)
            (clipsControllerManager.containerOf(searchScope, logger) as StorytellerComponent)
                .getStateCache().theme =
                themeProvider.theme
            val clip = viewModel.currentClipState.value
            // Matches the current clip's categories by externalId against the selected category;
            // if nothing matches, category stays null.
            val category = clip.categories.find {
                it.externalId == viewModel.selectedCategory.value?.externalId
            }
            // The clip passed to search carries the current clip, the selected index and, when the
            // scope is a ClipsScope, its collection id.
            SearchNavigator.launch(
                requireContext(),
                SearchFrom.CLIPS_PLAYER,
                searchScope,
                clipParcel = SearchClip(
                    clip.id,
                    clip.categories,
                    clip.title,
                    viewModel.selectedIndexState.value,
                    (dataSource as? ClipsScope)?.collectionId.orEmpty(),
                    category
                ),
            )
        }

        viewModel.currentClipState
            .map { it.title }
            .onEach { headerTitle.text = it }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        viewModel.currentClipState
            .onEach { ClipVisibilityUpdater(this).invoke(it) }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // Other screen events share this flow; positions are the ones to scroll to.
        viewModel.events
            .filterIsInstance<Int>()
            .onEach { position -> pager.setCurrentItem(position, true) }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // The startup state has no clips to render yet.
        viewModel.uiState
            .filterIsInstance<ClipsCollection>()
            .onEach { renderUiState(it) }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // Every emission of the current clip marks it read across all controllers, not only when a
        // page is opened.
        viewModel.currentClipState
            .onEach { clipsControllerManager.markClipAsReadForAll(it.id) }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun isSearchEnabled(): Boolean {
        val settings = ((settingsProvider as StorytellerComponent).parentComponent.themeApplier.get()
                as LocalSettingsStore).getCachedSettings()
        // When no settings are cached yet, search counts as disabled.
        return settings?.enableSearch ?: false
    }

    internal val headerImage: AppCompatImageView
        get() = binding!!.storytellerClipFragmentHeaderImage
    internal val headerTitle: AppCompatTextView
        get() = binding!!.storytellerClipFragmentHeaderTitle

    private fun resolveFont() =
        themeProvider.resolveTheme().font

    val pager: ViewPager2
        get() = binding!!.storytellerStoryPager

    private fun resolveColorsPrimary(): Int =
        themeProvider.resolveTheme().colors.primary

    private suspend fun openClip(clip: Clip?) {
        // A null clip leaves the pager where it is.
        clip ?: return
        // The clip is marked read for all controllers before the pager jumps to position 0
        // without animation.
        clipsControllerManager.markClipAsReadForAll(clip.id)
        pager.setCurrentItem(0, false)
    }

    // A non-embedded pager with several clips wraps around: the last clip is put in front and the
    // first clip at the end, both marked as clones.
    private fun buildPages(
        adapter: ClipPagerAdapter,
        uiState: ClipsCollection
    ): List<RollingClip> {
        val clips = uiState.clips
        // Worked example: clips [A, B, C] become pages [C, A, B, C, A] with clones at indexes 0
        // and 4. A single clip, or any embedded pager, maps one to one with no clones.
        return if (!isEmbedded && clips.size > 1) {
            val pages = clips.toMutableList()
            pages.add(0, clips.last())
            pages.add(clips.first())

            val cloneIndexes = setOf(0, pages.lastIndex)
            pages.mapIndexed { index, clip ->
                RollingClip(
                    clip = clip,
                    isFake = index in cloneIndexes
                )
            }
        } else {
            clips.map { RollingClip(clip = it, isFake = false) }
        }
    }

    private suspend fun renderUiState(uiState: ClipsCollection) {
        val focusedClip = uiState.clips.firstOrNull()

        // Looked up in the adapter's pages before submitPages replaces them, so a null means the
        // current clip was not among the old pages; on the first render the adapter is still
        // empty.
        val preferredIndex = clipPagerAdapter.indexOfClip(viewModel.currentClipState.value)

        // The first render runs at once and starts the clip analytics on the clip opened; later
        // renders wait 1000 ms unless the initial load has finished.
        if (isFirstResume) {
            isFirstResume = false
            ClipPagerSetupAction(this, false)()
        } else if (!pendingScroll) {
            delay(1000)
        }

        // When no scroll is pending and the current clip was already shown, the pager keeps its
        // item after the new pages arrive.
        clipPagerAdapter.submitPages(buildPages(clipPagerAdapter, uiState))
        when {
            // The render after a reload jumps to position 0 instead of keeping the current clip.
            pendingScroll -> {
                pendingScroll = false
                openClip(focusedClip)
            }
            // The current clip is looked up again in the new pages and shown without animation; if
            // it is absent there too, the pager is not moved.
            preferredIndex == null -> {
                clipPagerAdapter.indexOfClip(viewModel.currentClipState.value)
                    ?.let { pager.setCurrentItem(it, false) }
            }
        }
    }

    /**
     * Every view model class asked for gets this fragment's single ClipPagerViewModel.
     */
    override fun create(modelClass: Class<*>): ViewModel = viewModel

    companion object {
        /**
         * A clip pager over the scope's clips, with the arguments this fragment reads.
         */
        fun createFragment(scope: AdsKey, isEmbedded: Boolean, isBackEnabled: Boolean, isAnimated: Boolean) =
            StoryPageFragment().apply {
                // PTR_ENABLED is not put in the bundle, so isPtrEnabled reads false for fragments
                // made here.
                arguments = bundleOf(
                    "SCOPE" to scope as Parcelable,
                    "EMBEDDED" to isEmbedded,
                    "BACK_ENABLED" to isBackEnabled,
                    "IS_ANIMATED" to isAnimated,
                )
            }
    }
}
