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
import com.torsano.analytics.UserActivityTracker
import com.torsano.binding.ClipEmbeddedFragmentBinding
import com.torsano.binding.ClipFragmentBinding
import com.torsano.clip2.Clip
import com.torsano.context.ContextThemeResolver
import com.torsano.datasource.ClipsSource
import com.torsano.datasource.CollectionClipsSource
import com.torsano.debugconsole.IndicatorListener
import com.torsano.debugconsole.IndicatorListenerImpl
import com.torsano.di2.GlobalComponentAccess
import com.torsano.di.StorytellerComponent
import com.torsano.domain.entities.UserActivity
import com.torsano.gesture.ClipTouchHandler
import com.torsano.player.PlayerController
import com.torsano.player.PlayerControllerImpl
import com.torsano.player.PlayerOwnerResolver
import com.torsano.player.applyRoundedOutline
import com.torsano.storage.PreferenceStorage
import com.torsano.support.BaseFragment
import com.torsano.support.LoadingListener
import com.torsano.support.LoadingManager
import com.torsano.support.ViewUtils
import com.torsano.support.applyFont
import com.torsano.support.applyTextCase
import com.torsano.support.launchInLifecycle
import com.torsano.support.loadDrawable
import com.torsano.support.setProgressTint
import com.torsano.ui.list.clips.StorytellerClipsControllerManager
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * One clip page in the pager. It reads its clip and flags lazily from the arguments bundle and
 * sends every touch on its root view to ClipTouchHandler.
 */
class ChoiceScreen : BaseFragment(R.layout.storyteller_fragment_clip), View.OnTouchListener {
    var categoryChangeListener: CategoryChangeListener? = null
    private var eventJob: Job? = null
    var playbackPosition: Long = 0

    @Inject
    lateinit var loadingManager: LoadingManager

    @Inject
    lateinit var clipsControllerManager: StorytellerClipsControllerManager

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

    private var _binding: ClipFragmentBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView. Reading it outside that window throws
     * NullPointerException.
     */
    private val binding: ClipFragmentBinding
        get() = _binding!!

    /**
     * Injection runs in the constructor, so the fields that the viewModels factories read are set
     * before any view model is first used.
     */
    init {
        (GlobalComponentAccess.component() as StorytellerComponent).inject(this)
    }

    val clipsSource: ClipsSource by lazy {
        // The "source" and "clip" arguments are required. If either is missing, first access
        // throws.
        requireArguments().getParcelable<ClipsSource>("source")!!
    }
    val sourceId: String by lazy {
        requireArguments().getString("sourceId").orEmpty()
    }
    private val isPreview: Boolean by lazy {
        requireArguments().getBoolean("isPreview")
    }
    private val isEmbedded: Boolean by lazy {
        requireArguments().getBoolean("isEmbedded")
    }
    val clip: Clip by lazy {
        requireArguments().getParcelable<Clip>("clip")!!
    }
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
    val themeContext: ContextThemeResolver by lazy {
        ContextThemeResolver(requireContext())
    }
    val clipPagerViewModel: ClipPagerViewModel by ParentViewModelDelegate()
    val clipsScope: ClipViewModel by viewModels(factoryProducer = { providerModule })
    val clipsViewModel: ClipsViewModel by viewModels(factoryProducer = { resourceProvider })
    private val clipDetailViewModel: ClipDetailViewModel by viewModels(factoryProducer = { featureComponent })
    private val clipShareViewModel: ClipShareViewModel by viewModels(factoryProducer = { bindingTarget })
    /**
     * Keyed by flow name, so each flow has at most one collector job.
     */
    private val flowJobs = LinkedHashMap<String, Job>()
    private val clipTouchHandler: ClipTouchHandler by lazy {
        ClipTouchHandler(requireContext(), this)
    }

    @Composable
    fun ShowUnfollowConfirmationDialogue(onConfirm: () -> Unit, onDismiss: () -> Unit) {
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

    fun playcardImage(): AppCompatImageView = binding.storytellerClipVideo.playcardImage

    fun openCategory() {
        // Categories open only for collection sources. Any other source logs an error and does
        // nothing.
        val collectionId = (clipsSource as? CollectionClipsSource)?.collectionId
        if (collectionId != null) {
            val viewModel = clipsScope
            val clipCategory = viewModel.clip.categories.firstOrNull { it.showInClips }
            val action = clipCategory?.action
            // A shown category with its own action runs that action. Without one, the app
            // navigates to the category. If no category is shown at all, the function returns.
            if (action == null) {
                val category = viewModel.clip.categories.firstOrNull { it.showInClips } ?: return
                // Launched in the view model's scope so navigation is not cancelled if this view
                // goes away.
                viewModel.viewModelScope.launch {
                    viewModel.navigateToCategory(category)
                }
                val tracker = viewModel.viewTracker
                val trackedClip = viewModel.clip
                // Only followable categories are reported to analytics.
                if (!category.isFollowable) {
                    return
                }
                val trackedIndex = tracker.clipIndex(trackedClip)
                val collection = tracker.collection
                (tracker.activityTracker as UserActivityTracker).track(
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
        logger.error("CollectionId is null, cannot open category")
    }

    fun updateCategories() {
        // Ad clips never show the category row.
        val showCategories = clipsScope.showCategories && !clip.isAd
        with(binding) {
            storytellerCategoryContainer.visibility =
                if (showCategories) View.VISIBLE else View.GONE
            if (showCategories) {
                val navigableCategories: MutableList<CategoryItem> =
                    clipsScope.navigableCategories.toMutableList()
                // Remove non default category and move last so that it is rendered at the end
                val defaultCategory = navigableCategories.firstOrNull { it.isDefault.not() }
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

                destinationText.setChoices(stringChoices)
                // The pager view model is updated before the listener is notified.
                destinationText.setChoiceListener { stringChoice: StringChoice ->
                    clipPagerViewModel.currentCategory(stringChoice)
                    categoryChangeListener?.onCategorySelected(stringChoice)
                }

                categoriesMoreLess.setOnClickListener {
                    // The delayed transition must start before the expanded flag flips, so the
                    // size change is animated.
                    TransitionManager.beginDelayedTransition(binding.root)
                    val choices = binding.destinationText
                    choices.isExpanded = !choices.isExpanded
                }
                // The more/less toggle appears only once the choices text reports ellipsizing.
                destinationText.setEllipsisListener {
                    binding.categoriesMoreLess.visibility = View.VISIBLE
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Look for a listener among the parent fragments, then the activity.
        var fragment: Fragment? = this
        // The walk starts at this fragment and climbs through the parents. It stops at the first
        // one that implements the listener.
        while (fragment != null && fragment !is CategoryChangeListener) {
            fragment = fragment.parentFragment
        }
        // If no parent matches, the activity is used. If the activity does not implement it
        // either, the listener is null.
        categoryChangeListener = (fragment ?: activity) as? CategoryChangeListener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // The embedded layout is bound through ClipFragmentBinding. It must therefore contain
        // every required view id of that binding, or bind throws.
        _binding = if (isEmbedded) {
            ClipFragmentBinding.bind(ClipEmbeddedFragmentBinding.inflate(inflater, container, false).root)
        } else {
            ClipFragmentBinding.bind(inflater.inflate(R.layout.storyteller_fragment_clip, container, false))
        }

        with(binding.composeView) {
            // The Compose content is disposed with the view tree lifecycle, so the unfollow dialog
            // never outlives this view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

            setContent {
                val showUnfollowDialog by clipsScope.showUnfollowDialog.collectAsState()
                if (showUnfollowDialog) {
                    ShowUnfollowConfirmationDialogue(
                        onConfirm = { clipsScope.unfollow() },
                        onDismiss = { clipsScope.dismissUnfollow() },
                    )
                }
            }
        }

        val aspectLayout = binding.storytellerClipVideo.aspectLayout
        if (isEmbedded) {
            aspectLayout.setScaleMode(2)
            aspectLayout.setShiftCondition(2)
        } else {
            aspectLayout.setScaleMode(0)
        }

        // This observes the fragment lifecycle, not the view lifecycle. onDestroyView removes it,
        // so recreating the view does not register it twice.
        lifecycle.addObserver(clipsScope)
        // Needs the binding, so it must run after _binding is assigned.
        updateCategories()

        with(binding) {
            val primaryTextView =
                listOf(
                    clipHeaderSubtitle,
                    clipLiveNotAvailableText,
                )

            primaryTextView.forEach {
                it.setTextColor(themeContext.activeTheme().colors.white.primary)
                it.applyFont(themeContext.activeTheme().font)
            }

            val secondaryTextView = destinationText

            secondaryTextView.setTextColor(themeContext.activeTheme().colors.white.secondary)
            secondaryTextView.applyFont(themeContext.activeTheme().font)
            val tertiaryTextView = categoriesMoreLess

            tertiaryTextView.setTextColor(themeContext.activeTheme().colors.white.tertiary)
            tertiaryTextView.applyFont(themeContext.activeTheme().font)

            val actionButtons =
                setOf(storytellerClipFragmentActionBtn, storytellerClipFragmentActionSecondaryBtn)

            val cornerRadius = ViewUtils.dpToPixelsFloat(
                themeContext.activeTheme().buttons.cornerRadius,
                requireContext(),
            )

            actionButtons.forEach {
                it.applyTextCase(themeContext.activeTheme().buttons.textCase)
                it.applyFont(themeContext.activeTheme().font)
                it.applyRoundedOutline(cornerRadius)
            }

            storytellerClipFragmentActionBtn.apply {
                setTextColor(themeContext.activeTheme().buttons.textColor)
                setBackgroundColor(themeContext.activeTheme().buttons.backgroundColor)
            }

            storytellerClipFragmentActionSecondaryBtn.apply {
                setTextColor(themeContext.activeTheme().colors.white.primary)
                setBackgroundColor(themeContext.activeTheme().colors.alert)
            }

            storytellerClipFragmentRefreshBtn.loadDrawable(themeContext.activeTheme().player.icons.refresh)

            storytellerClipVideo.storytellerContentProgressBar.setProgressTint(themeContext.activeTheme().colors.primary)

            (clipLiveIndicator.background as? GradientDrawable)?.setColor(themeContext.activeTheme().colors.alert)
        }

        val root = binding.root
        val tracker = clipsScope.viewTracker
        val trackedClip = clipsScope.clip
        if (trackedClip.isAd) {
            // Ad clips register their root view with the tracker under the ad id. onDestroyView
            // removes that entry.
            tracker.views[trackedClip.adId ?: ""] = root
        }

        if (isEmbedded) {
            // Embedded pages also apply the playing state while started, and stop collecting when
            // stopped.
            lifecycleScope.launch {
                repeatOnLifecycle(Lifecycle.State.STARTED) {
                    clipsScope.isPlaying.collect { clipId ->
                        setPlaying(clipId)
                    }
                }
            }
        }

        return binding.root
    }

    override fun onDestroyView() {
        lifecycle.removeObserver(clipsScope)
        val tracker = clipsScope.viewTracker
        val trackedClip = clipsScope.clip
        tracker.views.remove(trackedClip.adId)
        // This runs before _binding is cleared, because it reads the player view through the
        // binding.
        storytellerPlayer.detachView(binding.storytellerClipVideo.playerView)
        // These collectors run in the fragment's scope, not the view's. Without this they would
        // outlive the view and touch a null binding.
        flowJobs.values.forEach { it.cancel() }
        super.onDestroyView()
        _binding = null
    }

    override fun onPause() {
        super.onPause()
        logger.log("k3 ${this.hashCode()} Lifecycle: onPause, clipId = ${clip.id}", "Storyteller")
        with(binding) {
            // Taps are ignored while paused. onResume attaches these listeners again.
            storytellerClipFragmentPlayBtn.setOnClickListener(null)
            storytellerClipFragmentActionBtn.setOnClickListener(null)
            storytellerClipFragmentActionSecondaryBtn.setOnClickListener(null)
            storytellerClipFragmentRefreshBtn.setOnClickListener(null)
        }
    }

    override fun onResume() {
        super.onResume()
        logger.log("k3 ${this.hashCode()} Lifecycle: onResume, clipId = ${clip.id}", "Storyteller")
        with(binding) {
            storytellerClipFragmentPlayBtn.setOnClickListener {
                clipsScope.togglePlaybackTracking()
            }
            storytellerClipFragmentActionBtn.setOnClickListener {
                clip.primaryAction?.let { clipsScope.handleAction(it) }
            }
            storytellerClipFragmentActionSecondaryBtn.setOnClickListener {
                clip.secondaryAction?.let { clipsScope.handleAction(it) }
            }
            storytellerClipFragmentRefreshBtn.setOnClickListener {
                // Refresh re-applies whatever clip is currently marked as playing.
                setPlaying(clipsScope.isPlaying.value)
            }

            // Checked on every resume, so a subtitle setting changed elsewhere applies when the
            // page returns. The subtitle shows only if the setting is on (default off) and the
            // text is not empty.
            val preferences = (clipsScope.settings.storage as PreferenceStorage).sharedPreferences()
            storytellerClipFragmentSubtitle.visibility =
                if (preferences.getBoolean("CLIP_SUBTITLE_ENABLED", false) &&
                    storytellerClipFragmentSubtitle.text.isNotEmpty()
                ) View.VISIBLE else View.GONE
        }
    }

    override fun onStart() {
        super.onStart()

        // Restart playback if the player is now held by another owner.
        val player = storytellerPlayer
        val owner = PlayerOwnerResolver.findOwner(this)
        if ((player as PlayerControllerImpl).owner.get() != owner) {
            setPlaying(clipsScope.isPlaying.value)
        }
    }

    override fun onStop() {
        super.onStop()

        // Store playback position so it can be re-started if owner changes.
        if (clipsScope.isPlaying.value != null) {
            // The position is saved only while a clip is playing. If the player view has no
            // player, it is saved as 0. setPlaying seeks to this value.
            playbackPosition = binding.storytellerClipVideo.playerView.player?.currentPosition ?: 0L
        }
    }

    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        return clipTouchHandler.handleTouch(event)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Touch handlers.
        view.setOnTouchListener(this)

        // Pager events stop with the view lifecycle. A recreated view starts a new collector.
        clipPagerViewModel.pagerEvents
            .onEach { event -> clipsScope.onPagerEvent(event) }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        launchInLifecycle {
            clipsScope.observeClip()
        }

        logger.log("k3 ${this.hashCode()} Lifecycle: onViewCreated", "Storyteller")

        if (!isPreview) {
            // The previous job under the same key is cancelled before the new one is stored. This
            // keeps one collector per flow across view recreations.
            val spinnerJob = lifecycleScope.launchWhenCreated {
                clipsScope.showSpinnerFlow.collect { show ->
                    binding.storytellerClipVideo.storytellerContentProgressBar.visibility =
                        if (show) View.VISIBLE else View.GONE
                }
            }
            flowJobs["showSpinnerFlow"]?.cancel()
            flowJobs["showSpinnerFlow"] = spinnerJob

            val refreshJob = lifecycleScope.launchWhenCreated {
                clipsScope.showRefreshFlow.collect { show ->
                    binding.storytellerClipFragmentRefreshBtn.visibility =
                        if (show) View.VISIBLE else View.GONE
                }
            }
            flowJobs["showRefreshFlow"]?.cancel()
            flowJobs["showRefreshFlow"] = refreshJob

            val liveNotAvailableJob = lifecycleScope.launchWhenCreated {
                clipsScope.showLiveNotAvailableFlow.collect { show ->
                    binding.clipLiveNotAvailableContainer.visibility =
                        if (show) View.VISIBLE else View.GONE
                }
            }
            flowJobs["showLiveNotAvailableFlow"]?.cancel()
            flowJobs["showLiveNotAvailableFlow"] = liveNotAvailableJob

            val playBtnJob = lifecycleScope.launchWhenCreated {
                clipsScope.showPlayBtnFlow.collect { show ->
                    binding.storytellerClipFragmentPlayBtn.visibility =
                        if (show) View.VISIBLE else View.GONE
                }
            }
            flowJobs["showPlayBtnFlow"]?.cancel()
            flowJobs["showPlayBtnFlow"] = playBtnJob
        }

        with(binding) {
            listOf<View>(storytellerClipVideo.playcardImage, storytellerClipVideo.playerView).forEach {
                it.applyRoundedOutline(null)
            }

            storytellerClipVideo.playerView.visibility = View.VISIBLE

            // Show default image unless clip is live.
            if (!clip.isLive) {
                // Live clips get no playcard image. The listener tells the view model when the
                // image has loaded.
                val listener = LoadingListener { clipsScope.onPlaycardLoaded() }
                loadingManager.enqueueImage(playcardImage(), clip.playcardUri, listener)
            }

            // Gradient depending on whether clip has description or not
            storytellerClipFragmentGradient.visibility =
                if (clipsScope.hasDescription) View.VISIBLE else View.GONE

            // Show or hide indicator dot and background if clip is not ad and is live.
            storytellerClipFragmentLiveContainer.visibility =
                if (!clip.isAd && clip.isLive) View.VISIBLE else View.GONE

            // Round the live indicator's corners by its measured height.
            clipLiveIndicator.visibility = View.VISIBLE
            // The indicator is made visible first, then measured with unspecified bounds, so its
            // height is known before layout.
            val measureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            clipLiveIndicator.measure(measureSpec, measureSpec)
            (clipLiveIndicator.background as? GradientDrawable)?.cornerRadii =
                FloatArray(8) { clipLiveIndicator.measuredHeight.toFloat() }

            clipLiveNotAvailableContainer.visibility = View.GONE

            clipAdIndicator.visibility = if (clip.isAd) View.VISIBLE else View.GONE
        }

        clipsScope.isPlaying
            .onEach { clipId -> setPlaying(clipId) }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        viewLifecycleOwner.launchInLifecycle {
            clipsScope.subtitle.collect { subtitle ->
                binding.storytellerClipFragmentSubtitle.text = subtitle
            }
        }

        with(binding) {
            // Set title.
            clipHeaderSubtitle.text = clip.title

            // Reset previous thumbnail (if fragment is reused).
            storytellerClipVideo.playcardImage.tag = null

            // Show either or both action buttons, depending on what actions are set.
            val isPrimaryActionVisible: Boolean = clip.hasPrimaryLabel && clip.hasPrimaryAction

            val isSecondaryActionVisible: Boolean = clip.hasSecondaryLabel && clip.hasSecondaryAction

            storytellerClipFragmentActionBtn.visibility =
                if (isPrimaryActionVisible) View.VISIBLE else View.GONE
            storytellerClipFragmentActionBtn.text = clip.primaryAction?.text

            storytellerClipFragmentActionSecondaryBtn.visibility =
                if (isSecondaryActionVisible) View.VISIBLE else View.GONE
            storytellerClipFragmentActionSecondaryBtn.text = clip.secondaryAction?.text

            // Adds a spacer between the primary and secondary buttons.
            storytellerClipFragmentActionSpacer.visibility =
                if (clip.hasBothActions) View.VISIBLE else View.GONE

            // This binding field is nullable because not every layout variant has this view. When
            // it is absent, the line is skipped.
            clipActionsContainer?.visibility =
                if (isPrimaryActionVisible || isSecondaryActionVisible) View.VISIBLE else View.GONE
        }

        launchInLifecycle {
            clipsScope.categoryUpdates.collect {
                updateCategories()
            }
        }

        val owner = viewLifecycleOwner
        owner.lifecycleScope.launch {
            // The view lifecycle stays at or above CREATED until it is destroyed, so this runs
            // once per created view.
            owner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                clipsScope.trackClipViewed()
            }
        }
    }

    /**
     * A null id means nothing is playing. The saved position resets to 0 and the playcard is shown
     * again for non-live clips.
     */
    fun setPlaying(clipId: String?) {
        if (clipId == null) {
            // Reset playback position
            playbackPosition = 0
            // Show default image if clip is not live.
            if (!clip.isLive) {
                val listener = LoadingListener { clipsScope.onPlaycardLoaded() }
                loadingManager.enqueueImage(playcardImage(), clip.playcardUri, listener)
            }
        } else {
            val playerView = binding.storytellerClipVideo.playerView
            // The player is attached to this view before seeking, so the saved position applies to
            // the newly set clip. If there is no player, the seek is skipped.
            storytellerPlayer.setPlaying(
                sourceId,
                clipId,
                PlayerOwnerResolver.findOwner(this),
                clip.isLive,
                playerView,
                clip.isAd,
            )
            (debugTools as IndicatorListenerImpl).attachVideoConsole(
                playerView,
                (storytellerPlayer as PlayerControllerImpl).exoPlayer,
            )
            (storytellerPlayer as PlayerControllerImpl).exoPlayer?.seekTo(playbackPosition)
        }
    }

    companion object
}
