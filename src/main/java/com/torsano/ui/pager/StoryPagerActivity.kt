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
import com.torsano.binding.PagerBinding
import com.torsano.debugconsole.IndicatorListener
import com.torsano.di2.GlobalComponentAccess
import com.torsano.di2.SdkComponent
import com.torsano.domain.entities.ClosedReason
import com.torsano.domain.entities.PlaybackMode
import com.torsano.domain.entities.pages.Page
import com.torsano.gesture.PageDrag
import com.torsano.gesture.PageDragIdle
import com.torsano.gesture.PageDragVertical
import com.torsano.pager.AnimationEndListener
import com.torsano.pager.BaseKeyedHolder
import com.torsano.pager.BasePagerActivity
import com.torsano.pager.ClipsSource
import com.torsano.pager.PagesCallback
import com.torsano.pager.StoryPagerAdapter
import com.torsano.pager.StoryPagerPageChangeListener
import com.torsano.pager.StorySelectedEvent
import com.torsano.pager.StoryViewModel
import com.torsano.player.StorytellerPlayerImpl
import com.torsano.ads.ClipsScope
import com.torsano.ads.EmptySearchScope
import com.torsano.ads.SearchScope
import com.torsano.ads.StoriesScope
import com.torsano.support.LifecycleFlows
import com.torsano.support.ViewModelSupplier
import com.torsano.support.setProgressTint
import com.torsano.pager.PagerComponentProvider
import com.torsano.ui.onboarding.OnboardingActivity
import com.torsano.ui.onboarding.OnboardingActivityTablet
import com.torsano.extensions.ViewPagerUtils
import java.lang.ref.WeakReference
import kotlin.math.abs
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

open class StoryPagerActivity :
    BasePagerActivity(R.layout.storyteller_activity_pager),
    ViewModelSupplier {

    val viewModel: StoryViewModel by viewModels { defaultViewModelProviderFactory }
    private val pageChangeCallback = lazy { StoryPagerPageChangeListener(this) }

    private var savedTranslateY: Float = 0f
    private val swipeThreshold: Float = 0.75f
    private var gestureProgress: Float = 0f

    private var startedJob: Job? = null
    private var resumedJob: Job? = null
    private var pendingJob: Job? = null
    private var closedStoryId: String? = null

    private val themeLazy2 by lazy { PagerComponentProvider(this) }

    private lateinit var binding: PagerBinding
    override val pager: ViewPager2 get() = binding.storytellerStoryPager

    private lateinit var pagerFactory: ClipsSource

    private lateinit var debugTools: IndicatorListener

    private val isAutoAdvanceEnabled: Boolean
        get() = globalComponent.repository
            .localSettingsStoreProvider
            .get().cachedSettings
            ?.enableSearch == true

    override fun onCreate(savedInstanceState: Bundle?) {
        // Dependencies, the lifecycle observer and the initial mute state are all set before
        // super.onCreate runs.
        binding = PagerBinding.inflate(layoutInflater)
        binding.playCard.transitionName = "STORYTELLER_ANIMATION_OPTIONS"
        binding.storytellerClipsPagerHeaderGroup.visibility = View.GONE
        binding.storytellerClipFragmentSearchBtn.visibility = View.GONE

        val appComponent = GlobalComponentAccess.globalComponent as SdkComponent
        datasourceManager = appComponent.analyticsHelperProvider.get()
        loggingService = appComponent.sdkConfigProvider.get()
        prefsService = appComponent.themeHolderProvider.get()
        storytellerPlayer = appComponent.cacheDataSourceProvider.get()
        loadingManager = appComponent.clipRepository.get()
        pagerFactory = appComponent.statusFilter.get()
        debugTools = appComponent.tileStore.get()

        lifecycle.addObserver(viewModel)

        viewModel.isMutedFlow.value = themeLazy.value

        super.onCreate(savedInstanceState)

        // A missing onboarding key counts as not yet shown, and onboarding is never shown in CLIP
        // playback mode.
        val shouldShowOnBoarding = !prefsService.sharedPreferences.getBoolean("StorytellerUserPref.PREFS_KEY_ONBOARDING", false) && playbackMode.value != PlaybackMode.CLIP
        if (shouldShowOnBoarding && themeLazy2.theme.activeTheme(this, themeLazy2.style).instructions.show) {
            val storyId = pagerLazy.value
            val scope = clipsStateLazy.value
            val intent = Intent(this, if (application.resources.getBoolean(R.bool.storyteller_isTablet)) OnboardingActivityTablet::class.java else OnboardingActivity::class.java).putExtra("ARG_STORY_ID", storyId).run {
                when (scope) {
                    is ClipsScope, is SearchScope, is EmptySearchScope, is StoriesScope -> this.putExtra("ARG_SCOPE_ID", scope)
                }
            }
            startActivity(intent)
        }

        // The enter transition stays postponed until activityStateFlow first emits in the
        // collector below.
        supportPostponeEnterTransition()

        // Any earlier collector is cancelled so only one job handles gesture events.
        resumedJob?.cancel()
        // Gesture events are handled only while resumed, and pager events only while started.
        resumedJob = lifecycleScope.launchWhenResumed {
            viewModel.gestureEvents.collect { handleGestureEvent(this@StoryPagerActivity, it) }
        }

        startedJob?.cancel()
        startedJob = lifecycleScope.launchWhenStarted {
            viewModel.pagerEvents.collect { handlePagerEvent(this@StoryPagerActivity, it) }
        }

        lifecycleScope.launchWhenResumed {
            // Every pages emission preloads one image URL per page, in page order.
            viewModel.pages.collect { pages -> loadingManager.preload(pages.map { resolvePageImage(it) }) }
        }
        pager.apply {
            registerOnPageChangeCallback(pageChangeCallback.value)
            // This keeps one page built on each side of the current one.
            offscreenPageLimit = 1
        }

        loggingService.log("${javaClass.simpleName}: Lifecycle onCreate, requestedOrientation $requestedOrientation", "Storyteller")
        binding.storytellerStoryPagerProgressBar.setProgressTint(themeLazy2.theme.activeTheme(this, themeLazy2.style).colors.primary)
        debugTools.attachPagerConsole(binding.storytellerStoryPagerContainer, viewModel, pager, lifecycleScope)

        // The cast fails if the player is any other implementation. The weak reference leaves the
        // activity free to be collected.
        val playerImpl = storytellerPlayer as StorytellerPlayerImpl
        playerImpl.logger.log("[fake] Taking ownership $this", "StorytellerPlayerImpl")
        playerImpl.playerOwner = WeakReference(this)

        val activityStateFlow = viewModel.activityStateFlow
        LifecycleFlows.launchRepeating(this) {
            activityStateFlow.collect { supportStartPostponedEnterTransition() }
        }
        // The search button stays hidden unless the setting is on, and it is also hidden for a
        // search scope that already has input.
        if (!isAutoAdvanceEnabled || (clipsStateLazy.value as? SearchScope)?.searchInput != null) {
            binding.storytellerClipFragmentSearchBtn.visibility = View.GONE
        }
    }

    /**
     * Engagement pages use their background. An empty result falls back to playCardUri, so an
     * image page with an empty uri shows its play card.
     */
    private fun resolvePageImage(page: Page): String {
        val uri = when {
            Page.isImage(page) -> page.uri
            Page.isQuiz(page) -> page.engagementData.quiz.background
            Page.isPoll(page) -> page.engagementData.poll.background
            else -> page.playCardUri
        }.takeIf { it.isNotEmpty() } ?: page.playCardUri
        return uri
    }

    override fun onDestroy() {
        super.onDestroy()
        pager.unregisterOnPageChangeCallback(pageChangeCallback.value)

        (pager.adapter as? PagesCallback).run {
            if (this is StoryPagerAdapter) {
                submitPages(emptyList())
            }
        }

        ViewPagerUtils.releaseViewPager(pager)
    }

    override fun onStart() {
        super.onStart()
        binding.playCard.visibility = View.VISIBLE
        // The pager stays invisible, paused and muted from onStart until onResume shows it.
        binding.storytellerStoryPager.visibility = View.INVISIBLE
        viewModel.isPausedFlow.value = true
        viewModel.isMutedFlow.value = true
    }

    override fun onStop() {
        super.onStop()
        loggingService.log("${javaClass.simpleName}: Lifecycle onStop", "Storyteller")
        // The save is launched in ioScope rather than lifecycleScope, so destroying the activity
        // does not cancel it.
        viewModel.ioScope.launch { viewModel.savePlaybackState() }
    }

    override fun onResume() {
        super.onResume()
        binding.playCard.visibility = View.VISIBLE
        binding.storytellerStoryPager.visibility = View.VISIBLE
        viewModel.isPausedFlow.value = false
        viewModel.isMutedFlow.value = false
    }

    override fun onPause() {
        super.onPause()
        binding.playCard.visibility = View.VISIBLE
        binding.storytellerStoryPager.visibility = View.VISIBLE
        viewModel.isPausedFlow.value = false
        viewModel.isMutedFlow.value = false
    }

    override fun finish() {
        super.finish()
        val observableValue = closedStoryId
        val eventTracker = viewModel.storyEventTracker
        val state = eventTracker.currentState?.value
        // A dismiss is tracked only if one was not already recorded and closedStoryId was set by a
        // StorySelectedEvent. Ads also report an ad dismissal.
        if (state != null && !state.isDismissed && observableValue != null) {
            eventTracker.trackDismiss(state, observableValue)
            if (state.story.isAd) {
                eventTracker.onAdDismissed()
            }
        }
    }

    override fun onBackPressed() {
        viewModel.requestFinish(true, ClosedReason.NAV_BUTTON_TAPPED)
        super.onBackPressed()
    }

    companion object {

        fun handlePagerEvent(activity: StoryPagerActivity, event: BaseKeyedHolder) {
            when (event) {
                is StorySelectedEvent -> {
                    activity.viewModel.isLoadingFlow.value = true
                    activity.viewModel.isDataLoaded = true
                    // This must be set before finish(), which reads it to track the dismiss.
                    activity.closedStoryId = event.reason
                    val muted = event.muted
                    activity.finish()
                    // Transitions are turned off only when the event is not muted. API levels
                    // above TIRAMISU use overrideActivityTransition.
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
                    // Only downward drags, with positive distance, move the pager.
                    if (event.distance > 0f) {
                        val newTranslateY = event.distance
                        // Shrink and fade the pager while it is dragged down
                        val progress = 1 - abs(newTranslateY) / activity.pager.height
                        // With height 2000 and distance 400, progress is 0.8, scale is 0.95,
                        // easing is 0.64, the offset is 256 and alpha is 204. Scale never drops
                        // below 0.95.
                        val dragScale = progress.coerceAtLeast(0.95f)
                        val startAnimateAt = 0.4f
                        val easing = progress * progress
                        // At easing 0.4 or below (progress under about 0.63), the pager holds its
                        // last saved offset instead of following the finger.
                        val consumed = easing > startAnimateAt
                        if (consumed) {
                            activity.savedTranslateY = easing * newTranslateY
                        }
                        val boundedTranslateY = if (consumed) easing * newTranslateY else activity.savedTranslateY
                        activity.binding.storytellerStoryPagerContainer.y = activity.binding.root.y + boundedTranslateY + activity.binding.root.paddingTop
                        // Scaling pivots on the top edge, so the pager shrinks toward the top.
                        activity.binding.storytellerStoryPagerContainer.pivotY = 0F
                        activity.binding.storytellerStoryPagerContainer.scaleX = dragScale
                        activity.binding.storytellerStoryPagerContainer.scaleY = dragScale
                        activity.binding.root.setBackgroundColor(Color.BLACK)
                        // Because progress is below 1, the background is always partly see-through
                        // during a drag.
                        activity.binding.root.background.alpha = (0xff * progress).toInt()
                        activity.gestureProgress = progress
                    }
                }
                is PageDragIdle -> {
                    activity.loggingService.log("${activity.javaClass.simpleName}: onGestureEvent $event", "Storyteller")
                    // Resetting here makes the next drag start from no offset.
                    activity.savedTranslateY = 0f
                    // A release with progress between 0 and 0.75, such as 0.6, closes the pager. A
                    // progress of 0 or at least 0.75 animates it back over 100 ms.
                    if (activity.gestureProgress > 0 && activity.gestureProgress < activity.swipeThreshold) {
                        activity.viewModel.requestFinish(true, ClosedReason.GESTURE)
                    } else {
                        activity.binding.root.setBackgroundColor(Color.BLACK)
                        activity.binding.root.background.alpha = 0xff
                        activity.binding.storytellerStoryPagerContainer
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

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> provideViewModel(type: Class<T>): T {
        // Only StoryViewModel is supplied; any other class gets null through the unchecked cast.
        return (if (type == StoryViewModel::class.java) viewModel else null) as T
    }
}
