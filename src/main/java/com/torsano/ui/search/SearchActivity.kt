/*
 * Hosts the search screen. onCreate inflates the layout, gets a scope container from the global
 * SDK component's registry for the intent's scope key, and adds a SearchFragment unless one is
 * already the first fragment. It then sets the window and root background from the resolved theme
 * and collects remote-config events with an ActivityFinishCollector. onDestroy calls release on
 * the registry with the same logger handle that was passed to containerOf.
 */
package com.torsano.ui.search

import android.content.pm.ActivityInfo
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import com.torsano.R
import com.torsano.ads.AdsContainerRegistry
import com.torsano.ads.ScopeHandle
import com.torsano.binding.FragmentHostBinding
import com.torsano.components.ScopeContainer
import com.torsano.di2.GlobalComponentAccess
import com.torsano.di2.SdkComponent
import com.torsano.di2.StorytellerComponent
import com.torsano.search2.ActivityFinishCollector
import com.torsano.search2.ClipParcelExtractor
import com.torsano.search2.ScopeIdFromIntent
import com.torsano.search2.StoryParcelFromIntent
import com.torsano.support.isTablet
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal open class SearchActivity : AppCompatActivity() {
    private val logger = ScopeHandle("SearchActivity")
    /**
     * These three intent-derived values are lazy, so each is computed on first access in onCreate.
     */
    private val scopeKey by lazy(ScopeIdFromIntent(this))
    private val searchSource by lazy(StoryParcelFromIntent(this))
    private val searchParams by lazy(ClipParcelExtractor(this))
    /**
     * This is assigned in onCreate and read in onDestroy, so it relies on onCreate having
     * completed.
     */
    private lateinit var scopeManager: AdsContainerRegistry
    private lateinit var scopeContainer: ScopeContainer
    private lateinit var binding: FragmentHostBinding

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Phones are held to portrait, and the device flips between normal and reverse portrait
        // only when the user allows rotation.
        if(!isTablet) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT
        }

        val inflater = layoutInflater
        val view = inflater.inflate(R.layout.storyteller_activity_search, null, false)
        val containerId = R.id.storyteller_fragment_container_view
        // This follows generated view-binding code: if the container is missing, it fails at once
        // and puts the resource name in the message.
        val fragmentContainer = ViewBindings.findChildViewById<FragmentContainerView>(view, containerId)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(containerId)
            )
        binding = FragmentHostBinding(view as ConstraintLayout, fragmentContainer)

        scopeManager = (GlobalComponentAccess.getGlobalComponent() as SdkComponent).analyticsHelper
        scopeContainer = scopeManager.containerOf(scopeKey, logger)

        setContentView(binding.root)
        // After a configuration change, the fragment manager restores the existing SearchFragment,
        // so this check keeps it from being replaced and losing its state.
        if (supportFragmentManager.fragments.firstOrNull() !is SearchFragment) {
            supportFragmentManager.beginTransaction().run {
                replace(binding.fragmentContainer.id, SearchFragment.create(scopeKey, searchSource, searchParams))
                commit()
            }
        }
        // The scope container must be a StorytellerComponent, or this cast throws.
        val themeResolver = (scopeContainer as StorytellerComponent).getStateCache()
        val defaultTheme = themeResolver.resolveTheme(this)
        val isDarkTheme = defaultTheme.isDarkMode
        val colors = defaultTheme.colors
        // In dark mode the primary black is used, otherwise the primary white. The same color goes
        // to both the window and the root view.
        val color = if (isDarkTheme) colors.black.primary else colors.white.primary
        window.setBackgroundDrawable(ColorDrawable(color))
        binding.root.setBackgroundColor(color)

        val config = (GlobalComponentAccess.getGlobalComponent() as SdkComponent).remoteConfig
        // The collection runs in lifecycleScope, so it is cancelled when the activity is
        // destroyed.
        config.events.onEach(ActivityFinishCollector(this)).launchIn(lifecycleScope)
    }

    final override fun onDestroy() {
        super.onDestroy()
        scopeManager.release(logger)
    }

    final override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The action bar's Up button closes this activity instead of navigating to a parent
            // screen.
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    companion object
}
