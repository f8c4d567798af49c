/*
 * Base screen for a horizontally paged story player that assumes it is a StoryPagerActivity, since
 * several members cast this to reach its binding and view model. onCreate sets the content view,
 * keeps the screen on, applies edge-to-edge insets, and installs StoryPagerAdapter fed by two
 * lazily read values, a zoom page transformer and a theme-tinted progress bar. The lifecycle
 * callbacks pair up: onStart and onStop set and clear Storyteller.isPlayerVisible, onResume
 * requests transient audio focus that onDestroy abandons, and onDestroy empties the adapter before
 * the pager is released. Each lazy below is filled on first read by a function object given this
 * activity.
 */
package com.torsano.pager

import android.annotation.TargetApi
import android.content.Context
import android.graphics.Color
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import android.view.animation.DecelerateInterpolator
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.torsano.R
import com.torsano.Storyteller
import com.torsano.ads.ScopeHandle
import com.torsano.ads.StorytellerDataSource
import com.torsano.context.ThemeResolver
import com.torsano.player.PlaybackListener
import com.torsano.player.PlayerController
import com.torsano.player.applyRoundedOutline
import com.torsano.preferences.Repository
import com.torsano.support.BaseActivity
import com.torsano.support.EdgeToEdgeUtils
import com.torsano.support.ImagePreloader
import com.torsano.support.alwaysTrue
import com.torsano.support.setProgressTint
import com.torsano.ui.pager.StoryPagerActivity
import com.torsano.extensions.releaseViewPager
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

abstract class BasePagerActivity (layoutId : Int) : BaseActivity(layoutId),
    PlaybackListener {

    var repository: Repository? = null

    lateinit var storytellerPlayer: PlayerController

    var audioManager: AudioManager? = null

    var loadingManager: ImagePreloader? = null

    val clipsStateLazy = lazy(IntentScopeIdReader(this))
    val playbackMode = lazy(PlaybackModeReader(this))

    val pagerLazy = lazy(EmptyStringLambda(this))
    abstract val pager: ViewPager2

    val themeLazy = lazy(IsAnimatedArgLookup(this))

    val trackerLazy = lazy(ContainerProvider(this))

    val playerStateLazy = lazy(ComponentProvider(this))
    val eventLazy = lazy(ViewModelFromOwnerLambda(this))

    /**
     * The cast throws ClassCastException when the subclass is not a StoryPagerActivity; the events
     * flow of this source is logged from onCreate.
     */
    val dataSource: StorytellerDataSource
        get() = (this as StoryPagerActivity).viewModel.dataSource

    internal val containerId = ScopeHandle(javaClass.simpleName)


    //AUDIOFOCUS
    @TargetApi(Build.VERSION_CODES.O)
    val focusRequest = if (alwaysTrue()) {

        // Built once per instance when alwaysTrue() returns true, otherwise null, in which case
        // onResume and onDestroy skip the focus calls; it asks for transient gain tagged as media
        // movie playback.
        AudioFocusRequest.Builder(
            AudioManager.AUDIOFOCUS_GAIN_TRANSIENT
        ).run {

            val attributes = AudioAttributes.Builder().run {
                setUsage(AudioAttributes.USAGE_MEDIA)
                setContentType(AudioAttributes.CONTENT_TYPE_MOVIE)
                build()
            }

            setAudioAttributes(attributes)
            build()
        }

    } else null

    fun finishActivity() {
        super.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set result to RESULT_OK
        setResult(RESULT_OK)

        // The OK result is already set, so an activity that is finishing early still reports
        // RESULT_OK while the rest of setup is skipped.
        if (isFinishing) return

        // Collection runs in lifecycleScope, so it stops when the activity is destroyed.
        dataSource.events.onEach { loggingService.log("${javaClass.simpleName}: data source event $it", "Storyteller") }.launchIn(lifecycleScope)

        val activity = this as StoryPagerActivity
        val binding = activity.binding
        setContentView(binding.root)

        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        activity.binding.playCard.applyRoundedOutline(null)

        audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager

        val rootView = binding.root
        EdgeToEdgeUtils.applyEdgeToEdge(this, rootView)
        // Keeps one page on each side of the current page built and attached.
        pager.offscreenPageLimit = 1

        // Configure transitions
        val transitionDuration =
            pager.context.resources.getInteger(R.integer.storyteller_viewPager_transitionDuration)
        // Swap in a scroller with the configured transition duration; failures are ignored
        try {
            // mScroller is reached by reflection because it is not public; if the lookup or
            // assignment throws, the pager keeps its own scroll timing.
            val scrollerField = ViewPager2::class.java.getDeclaredField("mScroller")
            scrollerField.isAccessible = true
            scrollerField.set(
                pager,
                FixedDurationScroller(pager.context, DecelerateInterpolator(), false, transitionDuration)
            )
        } catch (e: Exception) {
        }

        // Both lazy values are forced here, so their function objects run during onCreate.
        pager.adapter =
            StoryPagerAdapter(clipsStateLazy.value, playbackMode.value, activity)

        pager.orientation = ViewPager2.ORIENTATION_HORIZONTAL
        pager.setPageTransformer(ZoomPageTransformer())

        // Setup progress bar
        val themeResolver: ThemeResolver = playerStateLazy.value
        val color = themeResolver.resolveTheme(this).colors.primary
        activity.binding.progressBar.setProgressTint(color)
    }

    override fun onResume() {
        super.onResume()
        loggingService.log("${javaClass.simpleName}: Lifecycle onResume", "Storyteller")
        focusRequest?.let { audioManager?.requestAudioFocus(it) }
        (this as StoryPagerActivity).binding.root.setBackgroundColor(Color.BLACK)
        // The previous job's running state is read before the field is overwritten and is handed
        // to the new coroutine's block.
        val isActive = job?.isActive ?: false
        job = lifecycleScope.launch(block = ActivityCoroutineLauncher(isActive,this))
    }

    override fun onStart() {
        super.onStart()
        loggingService.log(
            "${javaClass.simpleName}: Lifecycle onStart pagerAdapter ${(pager.adapter as? PagesCallback<*>)}",
            "Storyteller"
        )
        // Cleared again in onStop, so the flag is true only between onStart and onStop.
        Storyteller.isPlayerVisible = true
    }

    override fun onDestroy() {
        supportStartPostponedEnterTransition()
        pager.setOnTouchListener(null)

        // Clear the adapter before releasing the ViewPager
        (pager.adapter as? PagesCallback<*>)?.submitPages(emptyList())
        // Submitting an empty list first clears the adapter's pages while the pager is still
        // attached.
        pager.releaseViewPager()

        storytellerPlayer.setListener(this)

        super.onDestroy()

        // Abandon audio focus
        focusRequest?.let { audioManager?.abandonAudioFocusRequest(it) }
    }

    override fun onStop() {
        super.onStop()
        loggingService.log("${javaClass.simpleName}: Lifecycle onStop", "Storyteller")
        Storyteller.isPlayerVisible = false
    }

    companion object
}
