/*
 * Shows a category's clips screen by hosting `CategoryDetailsFragment` in a themed window with a
 * toolbar. It holds a scope container from the global registry between `onCreate` and `onDestroy`.
 * `onCreate` keeps a fixed order: it injects, sets transitions and orientation, and acquires the
 * container. It then inflates the layout, attaches the fragment, and applies status bar and theme
 * settings. Last, it starts collecting bootstrap events, which go to `ActivityFinishHandler`.
 * Close transitions are set in `finish` only below API 34, where `overrideActivityTransition` is
 * not used.
 */
package com.torsano.ui.pager.clips.categorydetails

import android.content.pm.ActivityInfo
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.WindowCompat
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import com.torsano.R
import com.torsano.ads.AdsContainerRegistry
import com.torsano.ads.ScopeHandle
import com.torsano.binding.CategoryDetailsBinding
import com.torsano.categorydetails.ActivityCategoryArgument
import com.torsano.categorydetails.ActivityClipIdReader
import com.torsano.categorydetails.ActivityClipLookup
import com.torsano.categorydetails.ActivityClipsControllerLookup
import com.torsano.categorydetails.ActivityCreationExtrasGetter
import com.torsano.categorydetails.ActivityFinishHandler
import com.torsano.categorydetails.ActivityViewModelStoreGetter
import com.torsano.categorydetails.ClipFollowViewModelFactoryProvider
import com.torsano.categorydetails.ScopeIdExtractor
import com.torsano.categorydetails.LifecycleStateCollector
import com.torsano.components.ScopeContainer
import com.torsano.di2.GlobalComponentAccess
import com.torsano.di2.SdkComponent
import com.torsano.di2.StorytellerComponent
import com.torsano.domain.entities.theme.builders.UiTheme
import com.torsano.pager.ClipFollowViewModel
import com.torsano.pager.ClipFollowViewModelFactory
import com.torsano.pager.ResourceProvider
import com.torsano.bootstrap.BaseBootstrap
import com.torsano.support.BaseGestureActivity
import com.torsano.support.ViewUtils
import com.torsano.ui.list.clips.StorytellerClipsControllerManager
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * Open so the tablet variant can subclass it unchanged; only the orientation lock in `onCreate`
 * differs by device.
 */
internal open class ClipCategoryDetailsActivity : BaseGestureActivity() {

    lateinit var binding: CategoryDetailsBinding
    lateinit var scopeManager: AdsContainerRegistry
    lateinit var clipsControllerManager: StorytellerClipsControllerManager
    lateinit var resourceProvider: ResourceProvider
    lateinit var viewModelFactory: ClipFollowViewModelFactory
    /**
     * Set in `onCreate` from `scopeManager` and released through `scopeManager` in `onDestroy`.
     */
    lateinit var scopeContainer: ScopeContainer

    val logger = ScopeHandle("CategoryDetailsActivity")
    val scopeId = lazy(ScopeIdExtractor(this))
    val category = lazy(ActivityCategoryArgument(this))
    val sharedState = lazy(ActivityClipIdReader(this))
    val sessionHandler = lazy(ActivityClipsControllerLookup(this))
    val themeHolder = lazy(ActivityClipLookup(this))

    /**
     * The `ViewModelLazy` is created with the activity, but the view model itself is built only
     * when `.value` is first read.
     */
    val viewModel: Lazy<ClipFollowViewModel> = ViewModelLazy(
        ClipFollowViewModel::class,
        ActivityViewModelStoreGetter(this),
        ClipFollowViewModelFactoryProvider(this),
        ActivityCreationExtrasGetter(this),
    )

    /**
     * Recomputed on every read, and valid only after `onCreate` has set `scopeContainer`. The cast
     * throws if the container is not a `StorytellerComponent`.
     */
    val activeTheme: UiTheme.Theme
        get() {
            return (scopeContainer as StorytellerComponent).getStateCache().resolveTheme(this)
        }

    /**
     * Dark mode gives a black background with white toolbar text and icon; light mode gives the
     * reverse, so the foreground always contrasts with the background.
     */
    fun applyTheme(binding: CategoryDetailsBinding, theme: UiTheme.Theme) {
        // Set background color for the window
        val background = if (theme.isDarkMode) theme.colors.black else theme.colors.white
        window.setBackgroundDrawable(ColorDrawable(background.primary))

        // Ensure the root layout has the same background
        binding.root.setBackgroundColor(background.primary)

        // Apply the theme specifically to the Toolbar
        val toolbar = binding.toolbar
        val toolbarForegroundColor = (if (theme.isDarkMode) theme.colors.white else theme.colors.black)
        // Tints only when the toolbar has a navigation icon.
        toolbar.navigationIcon?.setTint(toolbarForegroundColor.primary)
        toolbar.setTitleTextColor(toolbarForegroundColor.primary)

        setSupportActionBar(toolbar)

        toolbar.setNavigationOnClickListener { handleNavigateUp(it) }

        // The first read of `category` here resolves the lazy argument.
        binding.toolbarTitle.text = category.value.displayTitle
        binding.divider.apply {
            setBackgroundColor(
                ResourcesCompat.getColor(
                    resources,
                    if (theme.isDarkMode) R.color.storyteller_categories_bottom_border_dark else R.color.storyteller_categories_bottom_border_light,
                    context?.theme
                )
            )
        }
    }

    /**
     * Injection runs before `super.onCreate`, so injected fields are ready when the superclass
     * restores saved fragments.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        (GlobalComponentAccess.getGlobalComponent() as SdkComponent).injectCategoryDetailsActivity(this)
        super.onCreate(savedInstanceState)

        // On API 34 and up, both open and close animations are registered once here. Older
        // versions set the open animation here and the close animation in `finish`.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            overrideActivityTransition(OVERRIDE_TRANSITION_OPEN, R.anim.storyteller_enter_from_right, R.anim.storyteller_exit_to_left)
            overrideActivityTransition(OVERRIDE_TRANSITION_CLOSE, R.anim.storyteller_enter_from_left, R.anim.storyteller_exit_to_right)
        } else {
            @Suppress("DEPRECATION")
            overridePendingTransition(R.anim.storyteller_enter_from_right, R.anim.storyteller_exit_to_left)
        }
        // Phones are locked to user portrait; tablets keep free orientation.
        if (!ViewUtils.isTablet(this)) {
            requestedOrientation =
                ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT
        }
        scopeManager = (GlobalComponentAccess.getGlobalComponent() as SdkComponent).analyticsHelper
        scopeContainer = scopeManager.containerOf(scopeId.value, logger)
        binding = CategoryDetailsBinding.inflate(layoutInflater)
        setContentView(binding.rootLayout)

        val fragments = this.supportFragmentManager.fragments
        // After recreation, fragments restored by `super.onCreate` are kept only if the first is a
        // `CategoryDetailsFragment`. Otherwise all of them are removed and a new one is added.
        // With no fragments, `firstOrNull` is null, so a new one is added.
        if (fragments.firstOrNull() !is CategoryDetailsFragment) {
            val transaction = supportFragmentManager.beginTransaction()
            for (fragment in supportFragmentManager.fragments) {
                transaction.remove(fragment)
            }
            transaction.add(
                binding.fragmentContainer.id,
                CategoryDetailsFragment.create(
                    scopeId.value,
                    category.value,
                )
            )
            // Commits synchronously, so the fragment is attached before the theme code below runs;
            // state loss is allowed instead of throwing after state is saved.
            transaction.commitNowAllowingStateLoss()
        }

        WindowCompat.getInsetsController(window, binding.rootLayout).apply {
            // Dark status bar icons are requested for a light theme, so they stay visible on the
            // light background.
            isAppearanceLightStatusBars = !activeTheme.isDarkMode
        }

        window.statusBarColor = Color.TRANSPARENT

        applyTheme(binding, activeTheme)

        (GlobalComponentAccess.getGlobalComponent() as SdkComponent).remoteConfig
            .events
            .filterIsInstance<BaseBootstrap>()
            .onEach(ActivityFinishHandler(this)::handle)
            .launchIn(lifecycleScope)

        // Runs in `lifecycleScope`, so the collection is cancelled when the activity is destroyed.
        lifecycleScope.launch { LifecycleStateCollector(this@ClipCategoryDetailsActivity).collect() }
    }

    override fun finish() {
        super.finish()
        // The close animation must be set after `super.finish` to apply to this exit.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            @Suppress("DEPRECATION")
            overridePendingTransition(R.anim.storyteller_enter_from_left, R.anim.storyteller_exit_to_right)
        }
    }

    private fun handleNavigateUp(view: View) {
        // Routes toolbar navigation through the back dispatcher, so registered back callbacks
        // handle it the same way as the system back button.
        onBackPressedDispatcher.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with `containerOf` in `onCreate`, releasing the registry entry under the same
        // `logger` handle.
        this.scopeManager.release(logger)
    }
}
