package com.torsano.ui.pager

import android.app.Activity
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.torsano.ads.AdsContainerRegistry
import com.torsano.ads.AdsKey
import com.torsano.ads.ClipsScope
import com.torsano.ads.ScopeHandle
import com.torsano.ads.SearchScope
import com.torsano.clip2.Clip
import com.torsano.di2.GlobalComponentAccess
import com.torsano.di2.SdkComponent
import com.torsano.logging.AndroidLogger
import com.torsano.pager.ClipPagerLauncher
import com.torsano.pager.ScopeIdExtractor
import com.torsano.player.PlayerController
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Full-screen clip player: hosts a StorytellerClipsFragment for the scope of the intent, starting
 * at its clip. The scope container is acquired in onCreate and released in onDestroy.
 */
open class ClipPagerActivity : AppCompatActivity() {

    lateinit var logger: AndroidLogger
    lateinit var analyticsHelper: AdsContainerRegistry
    lateinit var storytellerPlayer: PlayerController

    private val scopeHandle = ScopeHandle("ClipPagerActivity")
    private val scope by lazy(ScopeIdExtractor(this))

    /**
     * The clip the pager was opened on; the clip pager fragment waits for it before it builds
     * the neighbouring pages.
     */
    val attachedState = MutableStateFlow<Clip?>(null)

    override fun onCreate(savedInstanceState: Bundle?) {
        val component = GlobalComponentAccess.getGlobalComponent() as SdkComponent
        component.injectClipPagerActivity(this)
        super.onCreate(savedInstanceState)

        val clipId = intent.getStringExtra("ARG_CLIP_ID")
        val controller = component.getClipsControllerManager().controllerOf(scope, scopeHandle)
        attachedState.value = clipId?.let { controller.getClip(it, true) }

        // A restored activity keeps the fragment the system already re-added.
        if (savedInstanceState == null) {
            val scope = scope
            val fragment = StorytellerClipsFragment.create(
                collectionId = (scope as? ClipsScope)?.collectionId ?: "",
                initialCategory = intent.getStringExtra("ARG_CLIP_EMBEDDED_CATEGORY_ID")
                    ?: (scope as? ClipsScope)?.category,
                searchInput = (scope as? SearchScope)?.searchInput,
                startClipId = clipId,
                topLevelBackEnabled = true,
                isEmbedded = false,
                isAnimateActivity = intent.getBooleanExtra("ARG_IS_ANIMATED", false),
            )
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, fragment)
                .commitNow()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        analyticsHelper.release(scopeHandle)
    }

    companion object {
        /**
         * Opens the clip pager on clipId without a shared-element transition. Playback starts
         * with the player's own audio state whatever withSound says.
         */
        fun launch(
            activity: Activity,
            scope: AdsKey,
            clipId: String,
            withSound: Boolean,
            initialCategory: String?,
        ) {
            ClipPagerLauncher.launch(activity, scope, clipId, false, null, initialCategory)
        }
    }
}

/**
 * The clip pager on tablets; ClipPagerLauncher picks it from the device's size.
 */
class ClipPagerActivityTablet : ClipPagerActivity()
