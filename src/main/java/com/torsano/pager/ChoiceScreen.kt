/*
 * Shows one clip page of a pager: it builds either the embedded or the full layout into one shared
 * binding, themes its views, and wires category choices, action buttons, touch handling and
 * playback. The clip is looked up once from the parent pager view model by the clipId argument,
 * and the page's own view models are built from it by factories. Playback follows
 * clipsScope.isPlaying: setPlaying either loads that id into the shared storytellerPlayer or
 * resets the position and shows the playcard image. onStop saves the position, and onStart reloads
 * media when another owner holds the player, so the page resumes where it stopped. Click listeners
 * live only between onResume and onPause, and the named flow jobs in flowJobs end in
 * onDestroyView.
 */
package com.torsano.pager

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.transition.TransitionManager
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import com.torsano.R
import com.torsano.ads.AdsKey
import com.torsano.ads.ClipsScope
import com.torsano.analytics3.ClipActivityLogger
import com.torsano.binding.ClipEmbeddedFragmentBinding
import com.torsano.binding.ClipFragmentBinding
import com.torsano.clip2.Clip
import com.torsano.context.ContextThemeResolver
import com.torsano.debugconsole.DebugConsoleAttacher
import com.torsano.debugconsole.IndicatorListener
import com.torsano.di2.GlobalComponentAccess
import com.torsano.di2.SdkComponent
import com.torsano.domain.entities.UserActivity
import com.torsano.gesture.ClipTouchHandler
import com.torsano.player.PlayerController
import com.torsano.player.PlayerController2
import com.torsano.player.PlayerOwnerResolver
import com.torsano.player.applyRoundedOutline
import com.torsano.preferences.PreferenceService
import com.torsano.support.BaseFragment
import com.torsano.support.ImagePreloader
import com.torsano.support.applyCaseToView
import com.torsano.support.applyFont
import com.torsano.support.dpToPixelsFloat
import com.torsano.support.loadDrawable
import com.torsano.support.setProgressTint
import com.torsano.ui.list.clips.StorytellerClipsControllerManager
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class ChoiceScreen : BaseFragment(R.layout.storyteller_fragment_clip), View.OnTouchListener {
    /**
     * Found in onAttach. It stays null when neither a parent fragment nor the activity implements
     * the interface, and then a category choice only updates the pager view model.
     */
    var categoryChangeListener: CategoryChangeListener? = null
    private var eventJob: Job? = null
    /**
     * Saved in onStop while a clip plays and reset to 0 by setPlaying(null). After media loads,
     * setPlaying seeks to it, so a reload after an owner change resumes there.
     */
    var playbackPosition: Long = 0

    @Inject
    lateinit var loadingManager: ImagePreloader

    @Inject
    internal lateinit var clipsControllerManager: StorytellerClipsControllerManager

    @Inject
    lateinit var providerModule: ProviderModule

    @Inject
    lateinit var resourceProvider: ResourceProvider

    @Inject
    lateinit var featureComponent: FeatureComponent

    @Inject
    lateinit var bindingTarget: BindingTarget

    @Inject
    lateinit var debugTools: IndicatorListener

    @Inject
    lateinit var storytellerPlayer: PlayerController

    /**
     * Non-null from onCreateView until the end of onDestroyView. The binding getter throws
     * NullPointerException if it is read outside that window.
     */
    internal var _binding: ClipFragmentBinding? = null
    private val binding: ClipFragmentBinding
        get() = _binding!!

    init {
        (GlobalComponentAccess.getGlobalComponent() as SdkComponent).injectClipsFragment(this)
    }

    /**
     * The scope argument is required. If it is missing, first access throws.
     */
    val scope: AdsKey by lazy(BundleScopeIdReader(this))
    val clipId: String by lazy(ClipIdArgumentLambda(this))
    /**
     * The clones at either end of the wrapping pager are previews of the real pages.
     */
    private val isPreview: Boolean by lazy(ClipIsFakeArgReader(this))
    /**
     * Picks the layout in onCreateView, the aspect frame settings, and whether isPlaying is also
     * collected while the view is STARTED.
     */
    private val isEmbedded: Boolean by lazy(IsEmbeddedArgFromActivity(this))
    /**
     * The pager's clip with the id from the arguments, or the empty clip when the pager no longer
     * holds it.
     */
    val clip: Clip by lazy {
        (clipPagerViewModel.uiState.value as? ClipsCollection)?.clips?.firstOrNull { it.id == clipId } ?: Clip.EMPTY_CLIP
    }
    /**
     * requireArguments throws when the fragment has no arguments. A missing key gives 0 here, null
     * for the String readers and false for isFirstPage.
     */
    private val clipIndex: Int by lazy {
        requireArguments().getInt("clipIndex")
    }
    private val categoryId: String? by lazy {
        requireArguments().getString("categoryId")
    }
    private val isFirstPage: Boolean by lazy {
        requireArguments().getBoolean("isFirstPage")
    }
    private val adsKey: String? by lazy {
        requireArguments().getString("adsKey")
    }
    /**
     * Calls requireContext, so first access must come after the fragment is attached.
     */
    val themeContext: ContextThemeResolver by lazy {
        ContextThemeResolver(requireContext())
    }
    internal val clipPagerViewModel: ClipPagerViewModel by ParentViewModelDelegate()
    /**
     * The factory reads clip and clipShareViewModel, so creating this view model also resolves the
     * clip and creates the share view model. The factory runs only when the fragment's
     * ViewModelStore holds no instance yet.
     */
    internal val clipsScope: ClipViewModel by viewModels(factoryProducer = {
        ClipViewModelFactory(
            featureComponent, clip, isPreview, clipPagerViewModel, clipShareViewModel,
            clipPagerViewModel.clipsAnalyticsTracker, clipPagerViewModel.scopeContainer
        )
    })
    internal val clipsViewModel: ClipFollowViewModel by viewModels(factoryProducer = ClipFollowViewModelLambda(this))
    internal val clipDetailViewModel: ClipDetailViewModel by viewModels(factoryProducer = ClipLikeFactoryLambda(this)::invoke)
    /**
     * Reading scope here throws if the scope argument is missing, so the first access to the share
     * view model fails the same way.
     */
    internal val clipShareViewModel: ClipShareViewModel by viewModels(factoryProducer = {
        ClipShareViewModelFactory(providerModule, scope, clip, clipPagerViewModel.clipsAnalyticsTracker)
    })
    /**
     * Maps a flow name to the job collecting it. onViewCreated cancels any old job under a name
     * before storing the new one, so a recreated view never has two collectors on one flow.
     * onDestroyView cancels them all.
     */
    private val flowJobs = LinkedHashMap<String, Job>()
    /**
     * Built lazily from this fragment. onTouch passes every touch on the root view to it.
     */
    internal val clipTouchHandler: ClipTouchHandler by lazy(ClipViewControllerProvider(this))

    @Composable
    fun ShowUnfollowConfirmationDialogue(onConfirm: () -> Unit, onDismiss: () -> Unit) {
        // Shown only while clipsViewModel.followError is non-null. A tap outside the dialog or on
        // Cancel calls onDismiss, and Unfollow calls onConfirm.
        AlertDialog(
            onDismissRequest = { onDismiss() },
            confirmButton = {
                TextButton(onClick = onConfirm) {
                    Text(text = "Unfollow")
                }
            },
            dismissButton = {
                TextButton(onClick = onDismiss) {
                    Text(text = "Cancel")
                }
            },
            text = {
                Text(text = "Unfollow this category?")
            },
            containerColor = Color(0xFF2B2930),
        )
    }

    /**
     * The category this page was opened in, which a category choice leaves.
     */
    fun selectedCategoryId(): String? = scope.detail

    /**
     * The clip shown here, which a category choice leaves.
     */
    fun currentClipId(): String = clipId

    /**
     * A tapped category choice. The pager view model is updated before the listener is notified.
     */
    fun onChoiceSelected(stringChoice: StringChoice) {
        clipPagerViewModel.currentCategory(stringChoice)
        // The listener gets the category and clip the page was opened with plus the chosen target.
        // Nothing is sent when no listener was found in onAttach.
        categoryChangeListener?.onCategoriesChanged(selectedCategoryId(), currentClipId(), stringChoice.targetCategory)
    }

    fun playcardImage(): AppCompatImageView = binding.clipVideoBinding.storytellerVideoPagePlaycardImage

    /**
     * Works only for a ClipsScope with a collectionId; otherwise it logs an error. It uses the
     * first category with showInClips: if that category has an action, the view model handles it,
     * otherwise category details open. With no such category it returns silently.
     */
    fun openCategory() {
        val collectionId = (scope as? ClipsScope)?.collectionId
        if (collectionId != null) {
            val viewModel = clipsScope
            val clipCategory = viewModel.clip.categories.firstOrNull { it.showInClips }
            val action = clipCategory?.action
            if (action == null) {
                val category = viewModel.clip.categories.firstOrNull { it.showInClips } ?: return
                // Launched in the clip view model's scope, so opening details does not depend on
                // this fragment's view coroutine scope.
                viewModel.viewModelScope.launch {
                    CategoryDetailsLauncher(this@ChoiceScreen).invoke(category)
                }
                val tracker = viewModel.clipPagerAnalyticsTracker
                val trackedClip = viewModel.clip
                // Only followable categories are reported to analytics.
                if (!category.isFollowable) {
                    return
                }
                // The clip's position as the pager tracker counts it, sent as clipIndex.
                val trackedIndex = tracker.getClipPosition(trackedClip)
                // Throws ClassCastException if the tracker's clipAnalytics is not a
                // ClipActivityLogger.
                val activityTracker = tracker.clipAnalytics as ClipActivityLogger
                val collection = activityTracker.scope.title
                activityTracker.trackActivity(
                    UserActivity(
                        type = UserActivity.EventType.FOLLOWABLE_CATEGORY_TAPPED,
                        clipId = trackedClip.id,
                        clipTitle = trackedClip.title,
                        clipIndex = trackedIndex,
                        collection = collection,
                        categoryId = category.externalId,
                        categoryName = category.name,
                        categoryType = category.type,
                    ),
                )
                return
            }
            viewModel.handleAction(action)
            return
        }
        loggingService.logError("CollectionId is null, cannot open category", null, "Storyteller")
    }

    fun updateCategories() {
        // Categories are hidden for ad clips, and when there are no navigable categories.
        val showCategories = clipsScope.navigableCategories.isNotEmpty() && !clip.isAd
        with(binding) {
            categoryContainer.visibility =
                if (showCategories) View.VISIBLE else View.GONE
            if (showCategories) {
                val navigableCategories: MutableList<ClipFollowItem> =
                    clipsScope.navigableCategories.toMutableList()
                // Remove non default category and move last so that it is rendered at the end
                val defaultCategory = navigableCategories.firstOrNull { it.isDefault.not() }
                // Only the first item whose isDefault is false is moved. For example, [A default,
                // B not default, C default] becomes [A, C, B].
                defaultCategory?.let {
                    navigableCategories.remove(it)
                    navigableCategories.add(it)
                }

                val stringChoices: List<StringChoice> =
                    navigableCategories.map {
                        StringChoice(
                            it.name,
                            it.externalId,
                            it.isDefault,
                        )
                    }

                destinationText.choices = stringChoices
                // A tapped choice reaches categoryChangeListener through this binding.
                destinationText.choiceListener = StateHolderBinding(this@ChoiceScreen)

                categoriesMoreLess.setOnClickListener {
                    // Starts a delayed transition on the root, so the layout change from expanding
                    // or collapsing the choices is animated.
                    TransitionManager.beginDelayedTransition(binding.root as ViewGroup)
                    val choices = binding.destinationText
                    choices.setExpanded(!choices.isExpanded)
                }
                // The choices view reports ellipsizing through this toggle, which gets this
                // fragment.
                destinationText.ellipsisListener = ExpandCollapseToggle(this@ChoiceScreen)
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Look for a listener among the parent fragments, then the activity.
        var fragment: Fragment? = this
        // The walk starts at this fragment and climbs parentFragment. If the loop ends with null,
        // the activity is tried, and the safe cast leaves null when it does not implement the
        // interface.
        while (fragment != null && fragment !is CategoryChangeListener) {
            fragment = fragment.parentFragment
        }
        categoryChangeListener = (fragment ?: activity) as? CategoryChangeListener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Both layouts are bound through ClipFragmentBinding, so the rest of the fragment uses one
        // set of view references whichever layout is shown.
        _binding = if (isEmbedded) {
            ClipFragmentBinding.bind(ClipEmbeddedFragmentBinding.inflate(inflater, container).root)
        } else {
            ClipFragmentBinding.bind(inflater.inflate(R.layout.storyteller_fragment_clip, container, false))
        }

        with(binding.clipPlayerActions) {
            // The composition is disposed when the view tree's lifecycle is destroyed, so it does
            // not outlive the fragment's view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

            setContent {
                // Collected as Compose state; each new value recomposes and shows or hides the
                // unfollow dialog.
                val pendingUnfollow by clipsViewModel.followError.collectAsState()
                if (pendingUnfollow != null) {
                    ShowUnfollowConfirmationDialogue(
                        onConfirm = { clipsViewModel.unfollow() },
                        onDismiss = { clipsViewModel.dismissUnfollow() },
                    )
                }
                ClipActionsComposable(this@ChoiceScreen)()
            }
        }

        val aspectLayout = binding.clipVideoBinding.storytellerVideoContent
        // Layouts without the aspect frame skip this.
        if (isEmbedded) {
            aspectLayout?.scaleMode = 2
            aspectLayout?.shiftCondition = 2
        } else {
            aspectLayout?.scaleMode = 0
        }

        // The observer is added to the fragment lifecycle once per created view and removed in
        // onDestroyView, so recreating the view does not register it twice.
        lifecycle.addObserver(clipsScope)
        // Must run after _binding is set, because updateCategories reads binding.
        updateCategories()

        with(binding) {
            val primaryTextView =
                listOf(
                    clipHeaderSubtitle,
                    clipLiveNotAvailableText,
                )

            primaryTextView.forEach {
                it.setTextColor(themeContext.resolveTheme().colors.white.primary)
                applyFont(it, themeContext.resolveTheme().font)
            }

            val secondaryTextView = destinationText

            secondaryTextView.setTextColor(themeContext.resolveTheme().colors.white.secondary)
            applyFont(secondaryTextView, themeContext.resolveTheme().font)
            val tertiaryTextView = categoriesMoreLess

            tertiaryTextView.setTextColor(themeContext.resolveTheme().colors.white.tertiary)
            applyFont(tertiaryTextView, themeContext.resolveTheme().font)

            val actionButtons =
                setOf(clipActionBtn, clipActionSecondaryBtn)

            // The theme's dp corner radius is converted to pixels once and used for both action
            // buttons.
            val cornerRadius = dpToPixelsFloat(
                themeContext.resolveTheme().buttons.cornerRadius,
                requireContext(),
            )

            actionButtons.forEach {
                applyCaseToView(it, themeContext.resolveTheme().buttons.textCase)
                applyFont(it, themeContext.resolveTheme().font)
                it.applyRoundedOutline(cornerRadius)
            }

            clipActionBtn.apply {
                setTextColor(themeContext.resolveTheme().buttons.textColor)
                setBackgroundColor(themeContext.resolveTheme().buttons.backgroundColor)
            }

            clipActionSecondaryBtn.apply {
                setTextColor(themeContext.resolveTheme().colors.white.primary)
                setBackgroundColor(themeContext.resolveTheme().colors.alert)
            }

            clipRefreshBtn.loadDrawable(themeContext.resolveTheme().player.icons.refresh)

            clipVideoBinding.storytellerContentProgressBar.setProgressTint(themeContext.resolveTheme().colors.primary)

            (clipLiveIndicator.background as? GradientDrawable)?.setColor(themeContext.resolveTheme().colors.alert)
        }

        val root = binding.root
        val tracker = clipsScope.clipPagerAnalyticsTracker
        val trackedClip = clipsScope.clip
        if (trackedClip.isAd) {
            // Ad pages register their root view with the tracker under the ad id. onDestroyView
            // removes it with the same key expression.
            tracker.viewsById[trackedClip.adId ?: ""] = root
        }

        if (isEmbedded) {
            viewLifecycleOwner.lifecycleScope.launch {
                // repeatOnLifecycle cancels collection on stop and restarts it on start. Because
                // isPlaying exposes a current value, setPlaying runs again with the latest id
                // after each restart.
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    clipsScope.isPlaying.collect { clipId ->
                        setPlaying(clipId)
                    }
                }
            }
        }

        return binding.root
    }

    override fun onDestroyView() {
        // Stops clipsScope from observing the lifecycle before the view is gone.
        lifecycle.removeObserver(clipsScope)
        val tracker = clipsScope.clipPagerAnalyticsTracker
        val trackedClip = clipsScope.clip
        tracker.viewsById.remove(trackedClip.adId ?: "")
        storytellerPlayer.attachView(binding.clipVideoBinding.storytellerVideoPagePlayerView)
        // Jobs started with the fragment's lifecycleScope outlive the view, so they are cancelled
        // here by hand.
        flowJobs.values.forEach { it.cancel() }
        super.onDestroyView()
        // Cleared after super.onDestroyView, so binding can still be read in every step above.
        _binding = null
    }

    override fun onPause() {
        super.onPause()
        loggingService.log("k3 ${this.hashCode()} Lifecycle: onPause, clipId = ${clip.id}", "Storyteller")
        with(binding) {
            // Clearing the listeners means taps on a paused page do nothing. onResume attaches new
            // ones.
            clipPlayBtn.setOnClickListener(null)
            clipActionBtn.setOnClickListener(null)
            clipActionSecondaryBtn.setOnClickListener(null)
            clipRefreshBtn.setOnClickListener(null)
        }
    }

    override fun onResume() {
        super.onResume()
        loggingService.log("k3 ${this.hashCode()} Lifecycle: onResume, clipId = ${clip.id}", "Storyteller")
        with(binding) {
            clipPlayBtn.setOnClickListener(DebouncedClickListener(this@ChoiceScreen))
            clipActionBtn.setOnClickListener(AdActionClickListener(this@ChoiceScreen))
            clipActionSecondaryBtn.setOnClickListener(DebouncedClickListener2(this@ChoiceScreen))
            // The refresh button replays the current playing id through setPlaying, which reloads
            // media or shows the playcard when that id is null.
            clipRefreshBtn.setOnClickListener {
                setPlaying(clipsScope.isPlaying.value)
            }

            // Throws if preferencesRepository is not a PreferenceService. The subtitle shows only
            // if the preference is true (false when unset) and it already has text.
            val preferences = (clipsScope.preferencesRepository as PreferenceService).sharedPreferences
            clipSubtitle.visibility =
                if (preferences.getBoolean("CLIP_SUBTITLE_ENABLED", false) &&
                    clipSubtitle.text.isNotEmpty()
                ) View.VISIBLE else View.GONE
        }
    }

    override fun onStart() {
        super.onStart()

        // Restart playback if the player is now held by another owner.
        val player = storytellerPlayer
        val owner = PlayerOwnerResolver.findOwner(this)
        // Compares the shared player's current owner with this page's owner. When they differ, the
        // page reloads its media, and setPlaying seeks to the position stored in onStop.
        if ((player as PlayerController2).currentOwner.get() != owner) {
            setPlaying(clipsScope.isPlaying.value)
        }
    }

    override fun onStop() {
        super.onStop()

        // Store playback position so it can be re-started if owner changes.
        if (clipsScope.isPlaying.value != null) {
            // Saved only while some clip is playing. If the player view has no player, the
            // position becomes 0.
            playbackPosition = binding.clipVideoBinding.storytellerVideoPagePlayerView.player?.currentPosition ?: 0L
        }
    }

    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        // The handler's result decides whether the touch is consumed.
        return clipTouchHandler.handleTouch(event)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Touch handlers.
        view.setOnTouchListener(this)

        loggingService.log("k3 ${this.hashCode()} Lifecycle: onViewCreated", "Storyteller")

        // Preview clones at the pager's ends collect none of these flows.
        if (!isPreview) {
            // launchWhenCreated on the fragment's lifecycleScope ties the job to the fragment, not
            // to the view, so it is stored in flowJobs for cancellation.
            val spinnerJob = lifecycleScope.launchWhenCreated {
                clipsScope.isLoading.collect(ProgressBarVisibilityUpdater(this@ChoiceScreen))
            }
            flowJobs["showSpinnerFlow"]?.cancel()
            flowJobs["showSpinnerFlow"] = spinnerJob

            // Launched on the view lifecycle scope, so it ends when the view is destroyed without
            // needing flowJobs.
            viewLifecycleOwner.lifecycleScope.launch { ClipInsetsObserver(this@ChoiceScreen).invoke(this) }
            val touchJob = lifecycleScope.launchWhenCreated { EventFlowCollector(this@ChoiceScreen).collect() }
            flowJobs["touchEvents"]?.cancel()
            flowJobs["touchEvents"] = touchJob

            val refreshJob = lifecycleScope.launchWhenCreated {
                clipsScope.showRefreshFlow.collect(ClipRefreshVisibilityCollector(this@ChoiceScreen))
            }
            flowJobs["showRefreshFlow"]?.cancel()
            flowJobs["showRefreshFlow"] = refreshJob

            val liveNotAvailableJob = lifecycleScope.launchWhenCreated {
                // The banner takes the video's place while it shows.
                clipsScope.showLiveNotAvailableFlow.collect { show -> LiveBannerUpdater(show, this@ChoiceScreen)() }
            }
            flowJobs["showLiveNotAvailableFlow"]?.cancel()
            flowJobs["showLiveNotAvailableFlow"] = liveNotAvailableJob

            val playBtnJob = lifecycleScope.launchWhenCreated {
                clipsScope.isPaused.collect(PlayButtonVisibilitySuspendLambda(this@ChoiceScreen)::invoke)
            }
            flowJobs["showPlayBtnFlow"]?.cancel()
            flowJobs["showPlayBtnFlow"] = playBtnJob
        }

        with(binding) {
            listOf<View>(clipVideoBinding.storytellerVideoPagePlaycardImage, clipVideoBinding.storytellerVideoPagePlayerView).forEach {
                it.applyRoundedOutline(null)
            }

            clipVideoBinding.storytellerVideoPagePlayerView.visibility = View.VISIBLE

            // Show default image unless clip is live.
            if (!clip.isLive) {
                // Live clips get no playcard image.
                loadingManager.enqueueImage(playcardImage(), clip.playcardUri)
            }

            // Gradient depending on whether clip has description or not
            clipGradient.visibility =
                if (clipsScope.hasDescription) View.VISIBLE else View.GONE

            // Show or hide indicator dot and background if clip is not ad and is live.
            clipLiveContainer.visibility =
                if (!clip.isAd && clip.isLive) View.VISIBLE else View.GONE

            // Round the live indicator's corners by its measured height.
            clipLiveIndicator.visibility = View.VISIBLE
            val measureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            // Measuring with UNSPECIFIED gives the indicator a height before layout.
            // GradientDrawable takes eight radii, an x and a y for each corner, so a measured
            // height of 24 px sets all eight to 24.
            clipLiveIndicator.measure(measureSpec, measureSpec)
            (clipLiveIndicator.background as? GradientDrawable)?.cornerRadii =
                FloatArray(8) { clipLiveIndicator.measuredHeight.toFloat() }

            // Hidden at start. The showLiveNotAvailableFlow collector shows it later for pages
            // that are not previews.
            clipLiveNotAvailableContainer.visibility = View.GONE

            clipAdIndicator.visibility = if (clip.isAd) View.VISIBLE else View.GONE
        }

        // Runs for previews too, and stops when the view lifecycle is destroyed. Each emitted id,
        // or null, goes through setPlaying.
        clipsScope.isPlaying
            .onEach { clipId -> setPlaying(clipId) }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // The subtitle loader sends each subtitle line, or "" when subtitles are off, on eventFlow;
        // the subtitle shows while its line is not empty.
        viewLifecycleOwner.lifecycleScope.launch {
            // Only String events reach the collector; other event types on eventFlow are ignored
            // here.
            clipsScope.eventFlow.filterIsInstance<String>().collect(SubtitleCollector(this@ChoiceScreen))
        }

        with(binding) {
            // Set title.
            clipHeaderSubtitle.text = clip.title

            // Reset previous thumbnail (if fragment is reused).
            clipVideoBinding.storytellerVideoPagePlaycardImage.tag = null

            // Show either or both action buttons, depending on what actions are set.
            val isPrimaryActionVisible: Boolean = clip.hasPrimaryLabel && clip.hasPrimaryAction

            // A button shows only when its clip has both a label and an action. Its text is set
            // even when hidden, and it is null when that action is absent.
            val isSecondaryActionVisible: Boolean = clip.hasSecondaryLabel && clip.hasSecondaryAction

            clipActionBtn.visibility =
                if (isPrimaryActionVisible) View.VISIBLE else View.GONE
            clipActionBtn.text = clip.primaryAction?.text

            clipActionSecondaryBtn.visibility =
                if (isSecondaryActionVisible) View.VISIBLE else View.GONE
            clipActionSecondaryBtn.text = clip.secondaryAction?.text

            // Adds a spacer between the primary and secondary buttons.
            clipActionSpacer.visibility =
                if (clip.hasBothActions) View.VISIBLE else View.GONE

            // The container is nullable because it exists in only one of the two layouts. It shows
            // when at least one action button is visible.
            clipActionsContainer?.visibility =
                if (isPrimaryActionVisible || isSecondaryActionVisible) View.VISIBLE else View.GONE
        }

    }

    /**
     * A null id means nothing plays: the saved position resets to 0, and a clip that is not live
     * gets its playcard image again. Otherwise the media loads into the page's player view under
     * this page's owner, the debug console is attached, and playback seeks to playbackPosition.
     * For example, a clip stopped at 12000 resumes at 12000 after an owner change. Both casts to
     * PlayerController2 and DebugConsoleAttacher throw if the injected objects are other types.
     */
    fun setPlaying(clipId: String?) {
        if (clipId == null) {
            // Reset playback position
            playbackPosition = 0
            // Show default image if clip is not live.
            if (!clip.isLive) {
                loadingManager.enqueueImage(playcardImage(), clip.playcardUri)
            }
        } else {
            val playerView = binding.clipVideoBinding.storytellerVideoPagePlayerView
            storytellerPlayer.loadMedia(
                clipId,
                clip.uri,
                PlayerOwnerResolver.findOwner(this),
                clip.isLive,
                playerView,
                clip.isAd,
            )
            (debugTools as DebugConsoleAttacher).attachVideoConsole(
                playerView,
                (storytellerPlayer as PlayerController2).player,
            )
            (storytellerPlayer as PlayerController2).player?.seekTo(playbackPosition)
        }
    }

    companion object
}
