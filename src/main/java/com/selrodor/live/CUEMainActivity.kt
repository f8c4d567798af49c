/*
 * onCreate wires three view models. The data view model's data feeds the QR image and resource
 * caching, the tone view model's triggers reach open, and the light-show view model's requests
 * reach play. open routes a trigger by type either to a fragment in cue_content or to a light
 * show; play carries out each request with the camera controller, LightShowUtils, a MediaPlayer,
 * links or further tones. Onboarding pages are computed on each creation and shown one at a time,
 * with each submit or skip advancing one position. onDestroy clears the handler's delayed torch
 * work, the strobe, the torch and the player.
 */
package com.selrodor.live

import android.graphics.Color
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import com.selrodor.live.camera.CameraController
import com.selrodor.live.databinding.CueActivityMainBinding
import com.selrodor.live.extension.loadImage
import com.selrodor.live.fragments.CUEOnboardingPageFragment
import com.selrodor.live.fragments.CUESelfieCamFragment
import com.selrodor.live.fragments.CUETriviaInstructionsFragment
import com.selrodor.live.fragments.CUEUpnFragment
import com.selrodor.live.fragments.OnBackPressListener
import com.selrodor.live.model.CUEData
import com.selrodor.live.model.CUETone
import com.selrodor.live.repository.CUEResourceRepository
import com.selrodor.live.utils.AppExecutors
import com.selrodor.live.utils.IntentUtils
import com.selrodor.live.utils.SupportFragmentUtils
import com.selrodor.live.utils.cue.CUESettings
import com.selrodor.live.utils.cue.LightShowUtils
import com.selrodor.live.viewmodel.CUEDataViewModel
import com.selrodor.live.viewmodel.CUEDemoViewModel
import com.selrodor.live.viewmodel.CUEToneViewModel
import com.selrodor.live.viewmodel.CUEViewModelFactory
import com.selrodor.live.viewmodel.lightshow.CUELightShowRequest
import com.selrodor.live.viewmodel.lightshow.CUELightShowViewModel
import com.selrodor.live.viewmodel.lightshow.ColorRequest
import com.selrodor.live.viewmodel.lightshow.ImageRequest
import com.selrodor.live.viewmodel.lightshow.LinkRequest
import com.selrodor.live.viewmodel.lightshow.PlayRequest
import com.selrodor.live.viewmodel.lightshow.PrefetchRequest
import com.selrodor.live.viewmodel.lightshow.ScreenStrobeRequest
import com.selrodor.live.viewmodel.lightshow.StrobeRequest
import com.selrodor.live.viewmodel.lightshow.ToneRequest
import com.selrodor.live.viewmodel.lightshow.TorchRequest
import com.selrodor.live.viewmodel.lightshow.TriggerRequest
import com.selrodor.live.viewmodel.lightshow.VibrateRequest

/**
 * The SDK's screen: onboarding pages first while permissions are missing, demos in its drawer. Heard tones open what they trigger: UPN, selfie-cam and trivia screens over it, light shows and live mode
 * on it (screen colours and images, torch, strobe, vibration, tracks).
 */
class CUEMainActivity : AppCompatActivity(), CUEOnboardingPageFragment.OnOnboardingPageSubmitListener {
    private lateinit var binding: CueActivityMainBinding
    private lateinit var toneViewModel: CUEToneViewModel
    private lateinit var lightShowViewModel: CUELightShowViewModel
    private lateinit var cameraController: CameraController
    /**
     * Schedules torch-off delays on the main thread; onDestroy drops its pending work so nothing
     * switches the torch after the screen is gone.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Latest data from the data view model. While it is null, open ignores triggers and the
     * drawer's demos do nothing.
     */
    private var cueData: CUEData? = null
    /**
     * The single track playing. A new PlayRequest releases it before starting another, and
     * onDestroy releases it.
     */
    private var player: MediaPlayer? = null
    /**
     * Empty until onCreate fills it; the onboarding fragments report back their positions as
     * indexes into it.
     */
    private var onboardingPages: Array<CUESettings.PermissionPage> = arrayOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CueActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        cameraController = CameraController(this)
        // Models taken from this provider are scoped to the activity and survive configuration
        // changes.
        val models = ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory(application))
        val dataViewModel = models[CUEDataViewModel::class.java]
        // The tone view model depends on the data view model, so it is built through
        // CUEViewModelFactory, though it still lives in this activity's store.
        toneViewModel = ViewModelProvider(this, CUEViewModelFactory(dataViewModel))[CUEToneViewModel::class.java]
        lightShowViewModel = models[CUELightShowViewModel::class.java]
        val resources = CUEResourceRepository(application)
        dataViewModel.cueData.observe(this) { data ->
            cueData = data
            binding.qrCodeImage.loadImage(data.clientImageUrl)
            // Caching runs on the network executor, off the main thread, each time new data
            // arrives.
            AppExecutors.getInstance().networkIO().execute { resources.cacheResources(data) }
        }
        toneViewModel.trigger.observe(this, ::open)
        lightShowViewModel.request.observe(this, ::play)
        // Demo mode: the drawer's demos play the demo trigger of their service type.
        val demoViewModel = models[CUEDemoViewModel::class.java]
        // A null demo trigger is skipped; any other is handed to the tone view model's
        // processTone.
        demoViewModel.demoTrigger.observe(this) { trigger -> if (trigger != null) toneViewModel.processTone(trigger) }
        binding.cueNavigationView.setNavigationItemSelectedListener { item ->
            val type = when (item.itemId) {
                // These numbers match open's trigger types: 2 is light show and 3 is selfie-cam.
                // Every other item maps to 4, which open shows as trivia.
                R.id.cue_demo_lightshow -> 2
                R.id.cue_demo_selfiecam -> 3
                else -> 4
            }
            // Without data yet, choosing a demo only closes the drawer.
            cueData?.let { demoViewModel.prepareDemoBundle(it, type) }
            binding.cueDrawerLayout.closeDrawers()
            true
        }
        // Back goes first to the screen shown (an OnBackPressListener): it takes it itself or asks for the light show;
        // else it is the usual back.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Only a fragment implementing OnBackPressListener is consulted; any other
                // fragment, or none, gives null and falls through to the default back.
                val screen = supportFragmentManager.findFragmentById(R.id.cue_content) as? OnBackPressListener
                if (screen?.onBackPressed() == true) return
                if (screen?.onBackPressedPopToLightShow() == true) {
                    // A null name with POP_BACK_STACK_INCLUSIVE removes every back-stack entry at
                    // once, not just the top one.
                    supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                    return
                }
                // The callback is disabled around the dispatch so the dispatcher skips it and runs
                // the next handler or finishes the activity. Without this, the callback would
                // receive its own call again. It is re-enabled for later presses.
                isEnabled = false
                onBackPressedDispatcher.onBackPressed()
                isEnabled = true
            }
        })
        // Onboarding: a page for each group of permissions not granted yet.
        val settings = CUESettings.get(this)
        // Pages cover only the permissions checkPermissions reports, and they are recomputed on
        // every creation, including after rotation.
        onboardingPages = settings.preparePermPages(SupportFragmentUtils.checkPermissions(this, settings.getOnBoardingPermissions(this)))
        // After a recreation the fragment manager restores the page that was shown, so only a
        // fresh start shows page 0.
        if (savedInstanceState == null) showOnboardingPage(0)
    }

    private fun showOnboardingPage(position: Int) {
        // Past the last page getOrNull gives null, which ends onboarding by removing whatever
        // fills cue_content. With no pages, the first call does this at once.
        val page = onboardingPages.getOrNull(position)
        if (page != null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.cue_content, CUEOnboardingPageFragment.newInstance(page, position, onboardingPages.size)).commit()
        } else {
            supportFragmentManager.findFragmentById(R.id.cue_content)?.let { supportFragmentManager.beginTransaction().remove(it).commit() }
        }
    }

    /** The up arrow that the SDK's screens show (CUEDataFragment.prepareActionBar) acts as back. */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressedDispatcher.onBackPressed()
        return true
    }

    override fun onPageSubmitClick(perm: Array<String>, position: Int) {
        // Entries in PERM_FAKE are dropped before the request. The page position serves as the
        // request code.
        val permissions = perm.filter { it !in CUESettings.PERM_FAKE }.toTypedArray()
        if (permissions.isNotEmpty()) requestPermissions(permissions, position)
        // The request is asynchronous, so the next page appears without waiting for the user's
        // answer. If every entry was filtered out, nothing is requested.
        showOnboardingPage(position + 1)
    }

    override fun onPageSkipClick(perm: Array<String>, position: Int) {
        // The page's permissions go to CUESettings.skip, and no request is made.
        CUESettings.get(this).skip(perm)
        showOnboardingPage(position + 1)
    }

    override fun onDestroy() {
        // Pending torch-off calls are cleared first. The strobe is then stopped before the torch
        // goes off, so no pending blink can switch it back on.
        handler.removeCallbacksAndMessages(null)
        cameraController.stopStrobe()
        cameraController.torchOff()
        player?.release()
        super.onDestroy()
    }

    private fun open(tone: CUETone) {
        // Triggers that arrive before the first data are dropped, not queued.
        val data = cueData ?: return
        if (tone.id == CUETone.UNKNOWN_ID || tone.id == CUETone.IGNORE_ID) return
        when (tone.type) {
            1 -> show(CUEUpnFragment.newInstance(tone))
            3 -> show(CUESelfieCamFragment.newInstance(tone))
            4 -> show(CUETriviaInstructionsFragment.newInstance(tone))
            // Types 2 and 5 both start a light show for the section stored in CUESettings. Any
            // other type does nothing.
            2, 5 -> lightShowViewModel.playTone(data, tone, CUESettings.get(this).section)
        }
    }

    private fun show(fragment: Fragment) =
        SupportFragmentUtils.replaceFragment(supportFragmentManager, R.id.cue_content, fragment, null, true)

    private fun play(request: CUELightShowRequest) {
        // Both views are looked up on each request; the !! makes a missing view fail at once.
        val screen = findViewById<View>(R.id.cue_content)!!
        val image = findViewById<ImageView>(R.id.cue_lightshow_image)!!
        when (request) {
            is TorchRequest -> if (request.on) {
                cameraController.torchOn()
                // With a duration, a torch-off is scheduled on this activity's handler. Without
                // one, the torch stays on until a later request or onDestroy.
                request.duration?.let { handler.postDelayed({ cameraController.torchOff() }, it) }
            } else cameraController.torchOff()
            is StrobeRequest -> if (request.on == true) {
                // Missing values default to no delay, a duration of Long.MAX_VALUE and a period of
                // 50 ms.
                cameraController.strobe(request.delay ?: 0, request.duration ?: Long.MAX_VALUE, request.period ?: 50)
            } else {
                // Reached both for off and for a null on. It stops the blinking, then switches the
                // torch off, since the strobe may have left it lit.
                cameraController.stopStrobe()
                cameraController.torchOff()
            }
            is VibrateRequest -> LightShowUtils.vibrate(this)
            is ColorRequest -> LightShowUtils.transitionBackgroundWithColor(screen, Color.BLACK, request.animation, request.override)
            is ScreenStrobeRequest ->
                LightShowUtils.transitionScreenStrobe(screen, request.duration, SCREEN_STROBE_SPEED, request.colors, request.probabilities)
            is ImageRequest -> if (request.url != null) {
                // With a URL, the image is replaced and animated. Without one, only the animation
                // runs on the image already shown.
                LightShowUtils.setImageWithAnimation(image, request.url, request.animation, request.visibilityAfter)
            } else {
                image.startAnimation(request.animation)
            }
            is PrefetchRequest -> LightShowUtils.prefetchImage(this, request.url)
            is PlayRequest -> {
                // The previous track is released first, so two never overlap.
                player?.release()
                // The playback offset is the light show's start time plus the request's own start
                // time.
                player = LightShowUtils.playMp3(this, request.url, request.volume,
                    lightShowViewModel.startTime + request.startTime, request.duration)
            }
            is LinkRequest -> if (request.showDialog) {
                // With a dialog the user confirms the redirect first; otherwise the URI is opened
                // straight away.
                LightShowUtils.presentURLRedirectAlert(this, request.uri, lightShowViewModel.lightShow)
            } else startActivity(IntentUtils.openUrl(request.uri.toString()))
            is ToneRequest -> toneViewModel.processToneFromLightShow(request.toneId)
            is TriggerRequest -> toneViewModel.processTriggerFromLightShow(request.trigger)
        }
    }

    private companion object {
        /** Milliseconds per pass of a screen strobe's colours. */
        const val SCREEN_STROBE_SPEED = 50L
    }
}
