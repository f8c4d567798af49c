package com.torsano.ui.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.torsano.di2.GlobalComponentAccess
import com.torsano.di2.SdkComponent
import com.torsano.domain.entities.StorytellerListViewStyle
import com.torsano.domain.entities.theme.builders.UiTheme
import com.torsano.home2.HomeComposable
import com.torsano.home2.HomeIdArgument
import com.torsano.home2.ReloadHomeCoroutine
import com.torsano.home2.ThemeArgument
import com.torsano.home2.UiStyleArgument
import com.torsano.support.withArguments
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer

/**
 * A fragment containing the full Storyteller home screen content.
 *
 * ## Usage
 * ```kotlin
 * val homeFragment = StorytellerHomeFragment.create(
 *     homeId = "your-home-id",
 *     theme = theme,
 *     uiStyle = uiStyle,
 * )
 *
 * // Add fragment to your fragment manager
 * supportFragmentManager.beginTransaction()
 *     .add(R.id.container, homeFragment)
 *     .commit()
 * ```
 */
class StorytellerHomeFragment(): Fragment() {
    @Inject
    internal lateinit var storytellerJson: Json

    /**
     * Injection runs at construction, so storytellerJson is ready before uiTheme or any view code
     * reads it.
     */
    init {
        (GlobalComponentAccess.getGlobalComponent() as SdkComponent).injectHomeFragment(this)
    }

    /**
     * Computed on first access and cached for this instance.
     */
    val homeId: String by lazy(HomeIdArgument(this))

    private val theme: String? by lazy(ThemeArgument(this))

    val uiStyle: StorytellerListViewStyle by lazy(UiStyleArgument(this))

    /**
     * Decoded again on every access; null when create received no theme.
     */
    val uiTheme: UiTheme?
        get() = theme?.let {
            val serialzier = storytellerJson.serializersModule.serializer<UiTheme>()
            storytellerJson.decodeFromString(serialzier, it)
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        return ComposeView(context).apply {
            // Disposes the composition with the fragment's view lifecycle, so content is rebuilt
            // when the view is recreated.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent { HomeComposable(this@StorytellerHomeFragment)() }
        }
    }

    /**
     * Owned by the fragment rather than its view, so it survives view recreation; JvmField exposes
     * it as a plain field to Java.
     */
    @JvmField
    val state = StorytellerHomeState()

    fun reloadData() {
        try {
            // requireView throws IllegalStateException before onCreateView or after onDestroyView;
            // the catch makes reload a no-op then.
            requireView() //make sure everything got initialized successfully
            lifecycleScope.launch(block = ReloadHomeCoroutine(this@StorytellerHomeFragment))
        } catch (ignore: IllegalStateException) {
        }
    }

    companion object {
        /**
         * Creates a new instance of StorytellerHomeFragment with custom parameters.
         *
         * The fragment can then be added to any container using the fragment manager.
         *
         * @param homeId ID that identifies rows to display
         * @param theme optional theme for customizing colors and appearance
         * @param uiStyle styling options
         * @return a new [StorytellerHomeFragment] instance
         *
         * @see UiTheme
         * @see StorytellerListViewStyle
         */
        fun create(
            homeId: String,
            theme: UiTheme?,
            uiStyle: StorytellerListViewStyle,
        ): StorytellerHomeFragment {
            val json = Json {
                ignoreUnknownKeys = true
            }
            val args = mutableListOf<Pair<String, Any?>>()
            // Theme is stored as JSON text and only when present; uiTheme decodes it with the
            // injected Json.
            theme?.let {
                val themeArgValue = run {
                    val serializer = json.serializersModule.serializer<UiTheme>()
                    json.encodeToString(serializer, it)
                }
                args.add("ARG_THEME" to themeArgValue)
            }
            args.add("ARG_UI_STYLE" to uiStyle.value)
            args.add("ARG_HOME_ID" to homeId)
            return StorytellerHomeFragment().withArguments(*args.toTypedArray<Pair<String, Any?>>()) as StorytellerHomeFragment
        }
    }
}
