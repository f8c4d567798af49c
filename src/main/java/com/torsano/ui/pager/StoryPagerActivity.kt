/*
 * Hosts a story pager that the user can drag down to dismiss. onCreate first takes its
 * dependencies from the global SDK component and may start onboarding. It then launches coroutines
 * that collect view model flows: PageDrag events go to StoryPagerUpdateLambda, story events go to
 * PagerEventHandler, active stories drive image preloading, and storiesState releases the
 * postponed enter transition. handleGestureEvent moves and scales the pager container during a
 * drag and decides, on release, whether to close. handlePagerEvent records closedStoryId before
 * calling finish, and finish uses it to report a dismissal.
 */
package com.torsano.ui.pager

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.torsano.R
import com.torsano.analytics3.PageVisit
import com.torsano.binding.PagerBinding
import com.torsano.cache2.CacheEntryStore
import com.torsano.debugconsole.ConsoleAttacher
import com.torsano.debugconsole.IndicatorListener
import com.torsano.di2.GlobalComponentAccess
import com.torsano.di2.SdkComponent
import com.torsano.domain.entities.ClosedReason
import com.torsano.domain.entities.PlaybackMode
import com.torsano.domain.entities.pages.Page
import com.torsano.domain.entities.pages.Page.Companion.isImage
import com.torsano.domain.entities.pages.Page.Companion.isPoll
import com.torsano.domain.entities.pages.Page.Companion.isQuiz
import com.torsano.gesture.PageDrag
import com.torsano.gesture.PageDragIdle
import com.torsano.gesture.PageDragVertical
import com.torsano.pager.ActivityStateCollector
import com.torsano.pager.AdapterFactoryLambda
import com.torsano.pager.AnimationEndListener
import com.torsano.pager.BaseKeyedHolder
import com.torsano.pager.BasePagerActivity
import com.torsano.pager.ClipsSource
import com.torsano.pager.PagerEventHandler
import com.torsano.pager.PagesCallback
import com.torsano.pager.StoryPagerAdapter
import com.torsano.pager.StoryPagerCollector
import com.torsano.pager.StoryPagerUpdateLambda
import com.torsano.pager.StorySelectedEvent
import com.torsano.pager.StoryViewModel
import com.torsano.pager.PagerViewModelFactoryLambda
import com.torsano.player.StorytellerPlayerImpl
import com.torsano.ads.ClipsScope
import com.torsano.ads.EmptySearchScope
import com.torsano.ads.SearchScope
import com.torsano.ads.StoriesScope
import com.torsano.Storyteller
import com.torsano.pager.PagerComponentProvider
import com.torsano.player.PlayerController
import com.torsano.support.ImagePreloader
import com.torsano.support.ViewModelProvider2
import com.torsano.support.launchWhenResumed
import com.torsano.support.setProgressTint
import com.torsano.ui.onboarding.OnboardingActivity
import com.torsano.ui.onboarding.OnboardingActivityTablet
import com.torsano.extensions.releaseViewPager
import java.lang.ref.WeakReference
import kotlin.math.abs
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

/**
 * Also serves as ViewModelProvider2, so create() can hand out this activity's own StoryViewModel
 * instance.
 */
open class StoryPagerActivity :
    BasePagerActivity(R.layout.storyteller_activity_pager),
    ViewModelProvider2 {

    /**
     * Built through PagerViewModelFactoryLambda and registered as a lifecycle observer in
     * onCreate.
     */
    val viewModel: StoryViewModel by viewModels(factoryProducer = PagerViewModelFactoryLambda(this))
    /**
     * Lazy so that the same callback instance registered in onCreate is the one unregistered in
     * onDestroy.
     */
    val pageChangeCallback = lazy(AdapterFactoryLambda(this))

    /**
     * Offset kept from the last drag step whose eased progress exceeded 0.4. It is reused while
     * easing stays at or below 0.4 and is reset to 0 on PageDragIdle.
     */
    private var savedTranslateY: Float = 0f
    /**
     * A release closes the pager only when gestureProgress is strictly between 0 and this value.
     */
    private val swipeThreshold: Float = 0.75f
    /**
     * Holds the last drag progress, computed as 1 minus drag distance over pager height, and is
     * read when the drag goes idle.
     */
    private var gestureProgress: Float = 0f

    /**
     * This job and resumedJob are cancelled before being relaunched in onCreate, so collectors are
     * not stacked on the same instance.
     */
    private var startedJob: Job? = null
    private var resumedJob: Job? = null
    internal var pendingJob: Job? = null
    /**
     * Set from StorySelectedEvent.reason; finish tracks a dismissal only when it is non-null.
     */
    private var closedStoryId: String? = null

    private val themeLazy2 by lazy(PagerComponentProvider(this))

    lateinit var binding: PagerBinding
    override val pager: ViewPager2 get() = binding.pager

    internal lateinit var pagerFactory: ClipsSource

    private lateinit var debugTools: IndicatorListener

    /**
     * Identity object passed as the tag to preloadUrl for every page image this activity preloads.
     */
    private val preloadTag = object : CacheEntryStore {}

    /**
     * Reads Storyteller.isSearchEnabled(); when it is false, the search button stays hidden at the
     * end of onCreate.
     */
    private val isAutoAdvanceEnabled: Boolean
        get() = Storyteller.isSearchEnabled()

    override fun onCreate(savedInstanceState: Bundle?) {
        binding = PagerBinding.inflate(layoutInflater, null)
        binding.playCard.transitionName = "STORYTELLER_ANIMATION_OPTIONS"
        binding.headerGroup.visibility = View.GONE
        binding.root.findViewById<View>(R.id.storyteller_clipFragment_searchBtn).visibility = View.GONE

        // Each cast below requires the global component to supply these exact types, otherwise
        // onCreate throws ClassCastException.
        val appComponent = GlobalComponentAccess.getGlobalComponent() as SdkComponent
        datasourceManager = appComponent.analyticsHelper
        loggingService = appComponent.loggingService
        storytellerPlayer = appComponent.cacheDataSourceProvider.get() as PlayerController
        loadingManager = appComponent.imageViewModelProvider.get() as ImagePreloader
        debugTools = appComponent.indicatorProvider.get() as IndicatorListener
        pagerFactory = appComponent.repositoryBindingFactory.get() as ClipsSource

        lifecycle.addObserver(viewModel)

        // Seeds the muted flag from themeLazy; onStart, onResume and onPause overwrite it later.
        viewModel.isMutedFlow.value = themeLazy.value

        super.onCreate(savedInstanceState)

        // Onboarding is due when the stored flag is missing or false and the playback mode is not
        // CLIP, for example on a first launch in a story mode.
        val shouldShowOnBoarding = !getSharedPreferences("StorytellerUserPref", MODE_PRIVATE).getBoolean("StorytellerUserPref.PREFS_KEY_ONBOARDING", false) && playbackMode.value != PlaybackMode.CLIP
        // The resolved theme must also have instructions.show set.
        if (shouldShowOnBoarding && themeLazy2.resolveTheme(this).instructions.show) {
            val storyId = pagerLazy.value
            val scope = clipsStateLazy.value
            // The storyteller_isTablet resource picks the tablet onboarding screen; the story id
            // is attached in either case.
            val intent = Intent(this, if (application.resources.getBoolean(R.bool.storyteller_isTablet)) OnboardingActivityTablet::class.java else OnboardingActivity::class.java).putExtra("ARG_STORY_ID", storyId).apply {
                // The scope extra is added only for these four scope types; any other value,
                // including null, adds nothing.
                when (scope) {
                    is ClipsScope, is SearchScope, is EmptySearchScope, is StoriesScope -> this.putExtra("ARG_SCOPE_ID", scope)
                }
            }
            startActivity(intent)
        }

        // Held until storiesState emits while the activity is resumed, as collected further down.
        supportPostponeEnterTransition()

        resumedJob?.cancel()
        // Only PageDrag events are passed on, and only while the activity is resumed.
        resumedJob = lifecycleScope.launchWhenResumed {
            viewModel.interactionEventsFlow.filterIsInstance<PageDrag>().collect(StoryPagerUpdateLambda(this@StoryPagerActivity)::invoke)
        }

        startedJob?.cancel()
        startedJob = lifecycleScope.launchWhenStarted {
            viewModel.storyEvents.collect(PagerEventHandler(this@StoryPagerActivity))
        }
        // This collector and the next are launched without a lifecycle gate, so they run until
        // lifecycleScope is cancelled.
        lifecycleScope.launch { StoryPagerCollector(this@StoryPagerActivity).invoke(this) }
        lifecycleScope.launch { ActivityStateCollector(viewModel.storiesDataModel, this@StoryPagerActivity).invoke(this) }

        lifecycleScope.launchWhenResumed {
            // For each non-null active story, one URL per page is chosen by resolvePageImage.
            // Nothing is preloaded unless the preload service is the cache2 ImagePreloader.
            viewModel.storiesDataModel.activeStoryState.filterNotNull().collect { story ->
                val preloader = loadingManager?.imagePreloadService as? com.torsano.cache2.ImagePreloader
                story.pages.map { resolvePageImage(it) }.forEach { preloader?.preloadUrl(it, preloadTag) }
            }
        }
        pager.apply {
            registerOnPageChangeCallback(pageChangeCallback.value)
            // Keeps one page on each side of the current one laid out.
            offscreenPageLimit = 1
        }

        loggingService.log("${javaClass.simpleName}: Lifecycle onCreate, requestedOrientation $requestedOrientation", "Storyteller")
        binding.progressBar.setProgressTint(themeLazy2.resolveTheme(this).colors.primary)
        (debugTools as ConsoleAttacher).attachPagerConsole(binding.pagerContainer, viewModel, pager, lifecycleScope)

        // The cast requires StorytellerPlayerImpl. The player holds this activity only through a
        // WeakReference.
        val playerImpl = storytellerPlayer as StorytellerPlayerImpl
        playerImpl.logger.log("[fake] Taking ownership $this", "StorytellerPlayerImpl")
        playerImpl.playerOwner = WeakReference(this)

        val activityStateFlow = viewModel.storiesState
        launchWhenResumed {
            // Each emission calls supportStartPostponedEnterTransition, ending the postponement
            // started earlier in onCreate.
            activityStateFlow.collect { supportStartPostponedEnterTransition() }
        }
        // Hidden when isAutoAdvanceEnabled is false, or when the scope is a SearchScope with a
        // non-null searchInput.
        if (!isAutoAdvanceEnabled || (clipsStateLazy.value as? SearchScope)?.searchInput != null) {
            binding.root.findViewById<View>(R.id.storyteller_clipFragment_searchBtn).visibility = View.GONE
        }
    }

    /**
     * Image pages use uri, quiz and poll pages use their background, and other pages use
     * playCardUri. An empty pick falls back to playCardUri, so a quiz whose background is empty
     * yields its playCardUri.
     */
    internal fun resolvePageImage(page: Page): String {
        val uri = when {
            page.isImage() -> page.uri
            page.isQuiz() -> page.engagementData.quiz.background
            page.isPoll() -> page.engagementData.poll.backgroundUri
            else -> page.playCardUri
        }.takeIf { it.isNotEmpty() } ?: page.playCardUri
        return uri
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the same lazily created callback that was registered in onCreate.
        pager.unregisterOnPageChangeCallback(pageChangeCallback.value)

        (pager.adapter as? PagesCallback<*>).run {
            if (this is StoryPagerAdapter) {
                submitPages(emptyList())
            }
        }

        pager.releaseViewPager()
    }

    override fun onStart() {
        super.onStart()
        // On start the pager is hidden behind the play card, and playback is held paused and muted
        // until onResume.
        binding.playCard.visibility = View.VISIBLE
        binding.pager.visibility = View.INVISIBLE
        viewModel.isPausedFlow.value = true
        viewModel.isMutedFlow.value = true
    }

    override fun onStop() {
        super.onStop()
        loggingService.log("${javaClass.simpleName}: Lifecycle onStop", "Storyteller")
        // Saving runs on the view model's ioScope rather than on this activity's lifecycleScope.
        viewModel.ioScope.launch { viewModel.savePlaybackState() }
    }

    override fun onResume() {
        super.onResume()
        binding.playCard.visibility = View.VISIBLE
        binding.pager.visibility = View.VISIBLE
        // Resuming unpauses and unmutes, overriding the muted value seeded in onCreate.
        viewModel.isPausedFlow.value = false
        viewModel.isMutedFlow.value = false
    }

    override fun onPause() {
        super.onPause()
        binding.playCard.visibility = View.VISIBLE
        binding.pager.visibility = View.VISIBLE
        // Pausing keeps both views visible but pauses and mutes playback.
        viewModel.isPausedFlow.value = true
        viewModel.isMutedFlow.value = true
    }

    override fun finish() {
        super.finish()
        // Runs after super.finish(), so tracking happens while the activity is already finishing.
        val observableValue = closedStoryId
        val eventTracker = viewModel.eventTracker
        val story = viewModel.currentStory()
        // The active page is looked up by the current story's id; a missing entry or a null page
        // skips tracking.
        val page = viewModel.storiesDataModel.storiesDataAccessor[story.id]?.activePage?.value
        // A dismiss is tracked only if closedStoryId was set by a StorySelectedEvent. The tracker
        // reports ads as an ad dismissal.
        if (page != null && observableValue != null) {
            eventTracker.trackDismissed(PageVisit(story, page, eventTracker.lastOpenedReason), observableValue)
        }
    }

    override fun onBackPressed() {
        // The view model gets the close request with NAV_BUTTON_TAPPED before default back
        // handling runs.
        viewModel.onRequestFinish(true, ClosedReason.NAV_BUTTON_TAPPED)
        super.onBackPressed()
    }

    companion object {

        /**
         * Only StorySelectedEvent is handled; other BaseKeyedHolder events are ignored.
         */
        fun handlePagerEvent(activity: StoryPagerActivity, event: BaseKeyedHolder) {
            when (event) {
                is StorySelectedEvent -> {
                    activity.viewModel.isLoadingFlow.value = true
                    activity.viewModel.isDataLoaded = true
                    // Must be set before finish(), which reads it to report the dismissal.
                    activity.closedStoryId = event.reason
                    val muted = event.muted
                    activity.finish()
                    // When not muted, the close animation is removed: API 33 and lower use
                    // overridePendingTransition, later versions use overrideActivityTransition.
                    if (!muted) {
                        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.TIRAMISU) {
                            activity.overridePendingTransition(0, 0)
                        } else {
                            activity.overrideActivityTransition(Activity.OVERRIDE_TRANSITION_CLOSE, 0, 0, 0)
                        }
                    }
                }
            }
        }

        fun handleGestureEvent(activity: StoryPagerActivity, event: PageDrag) {
            when (event) {
                is PageDragVertical -> {
                    activity.loggingService.log("${activity.javaClass.simpleName}: onGestureEvent $event, distance = ${event.distance}", "Storyteller")
                    // Only downward drags, with positive distance, move the pager; zero or upward
                    // drags change nothing.
                    if (event.distance > 0f) {
                        val newTranslateY = event.distance
                        // Shrink and fade the pager while it is dragged down
                        val progress = 1 - abs(newTranslateY) / activity.pager.height
                        // Scale never goes below 0.95, so progress 0.7 gives 0.95 and progress
                        // 0.98 gives 0.98.
                        val dragScale = progress.coerceAtLeast(0.95f)
                        val startAnimateAt = 0.4f
                        val easing = progress * progress
                        val consumed = easing > startAnimateAt
                        if (consumed) {
                            activity.savedTranslateY = easing * newTranslateY
                        }
                        val boundedTranslateY = if (consumed) easing * newTranslateY else activity.savedTranslateY
                        activity.binding.pagerContainer.y = activity.binding.root.y + boundedTranslateY + activity.binding.root.paddingTop
                        activity.binding.pagerContainer.pivotY = 0F
                        activity.binding.pagerContainer.scaleX = dragScale
                        activity.binding.pagerContainer.scaleY = dragScale
                        activity.binding.root.setBackgroundColor(Color.BLACK)
                        // Background alpha follows progress, so progress 0.7 gives 178.
                        activity.binding.root.background.alpha = (0xff * progress).toInt()
                        activity.gestureProgress = progress
                    }
                }
                is PageDragIdle -> {
                    activity.loggingService.log("${activity.javaClass.simpleName}: onGestureEvent $event", "Storyteller")
                    activity.savedTranslateY = 0f
                    // Closing needs progress above 0 and below 0.75, meaning a drag longer than a
                    // quarter of the pager height but shorter than its full height. Anything else
                    // animates back in 100 ms.
                    if (activity.gestureProgress > 0 && activity.gestureProgress < activity.swipeThreshold) {
                        activity.viewModel.onRequestFinish(true, ClosedReason.GESTURE)
                    } else {
                        activity.binding.root.setBackgroundColor(Color.BLACK)
                        activity.binding.root.background.alpha = 0xff
                        // Returns the container to the root's top plus padding at full scale.
                        activity.binding.pagerContainer
                            .animate()
                            .y(activity.binding.root.y + activity.binding.root.paddingTop)
                            .scaleX(1f)
                            .scaleY(1f)
                            .setListener(AnimationEndListener {})
                            .setDuration(100L)
                    }
                }
            }
        }
    }

    override fun create(modelClass: Class<*>): ViewModel? {
        // Only StoryViewModel is supplied; any other class gets null.
        return if (modelClass == StoryViewModel::class.java) viewModel else null
    }
}
