/*
 * Shows a themed onboarding screen that explains back, forward, move and pause gestures and is
 * left through a start button. onCreate takes its collaborators from the global SDK component,
 * inflates the view binding, sizes the window and styles every title, subtitle, icon and the start
 * button from one theme. Navigation runs through the view model's screenState. A click on the
 * start button writes a StartPagerRoute into it, and the observer attached between onStart and
 * onStop receives it. That observer must be the same object in both callbacks, and the lazy holder
 * ensures this.
 */
package com.torsano.ui.onboarding

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.torsano.R
import com.torsano.ads.AdsContainerRegistry
import com.torsano.binding.ContainerBinding
import com.torsano.di2.GlobalComponentAccess
import com.torsano.di2.SdkComponent
import com.torsano.logging.AndroidLogger
import com.torsano.onboarding.OnboardingViewModel
import com.torsano.onboarding.OnboardingViewModelFactoryProvider
import com.torsano.onboarding.PlayerProvider
import com.torsano.onboarding.Presenter
import com.torsano.onboarding.ScopeContainerProvider
import com.torsano.onboarding.ScopeIdFromIntent
import com.torsano.onboarding.ServiceLocatorProvider
import com.torsano.onboarding.StartPagerRoute
import com.torsano.onboarding.StartStoryIdFromIntent
import com.torsano.onboarding.ViewModelFactoryProvider
import com.torsano.player.applyRoundedOutline
import com.torsano.support.BaseActivity
import com.torsano.support.EdgeToEdgeUtils
import com.torsano.support.TextStyleUtils
import com.torsano.support.ViewUtils
import com.torsano.support.loadDrawable

internal open class OnboardingActivity : BaseActivity(R.layout.storyteller_fragment_onboarding) {
    /**
     * Assigned in onCreate before any view is styled; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ContainerBinding
    val themeLazy = lazy(StartStoryIdFromIntent(this))
    /**
     * The factory lambda runs only on the first read of viewModel, and the cast throws
     * ClassCastException if the provider returns anything else. The view model is scoped to the
     * activity and outlives configuration changes, so screenState keeps its last value when the
     * activity is recreated.
     */
    val viewModel by viewModels<OnboardingViewModel> {
        OnboardingViewModelFactoryProvider(this).invoke() as ViewModelProvider.Factory
    }
    /**
     * Held in a lazy so onStart and onStop see one observer instance; removeObserver only detaches
     * the exact object that was passed to observe.
     */
    val stateObserver = lazy(ViewModelFactoryProvider(this))
    val uiStateLazy = lazy(ScopeIdFromIntent(this))
    val lazyDefaults = lazy(ServiceLocatorProvider)
    val lazyNavigator = lazy(ScopeContainerProvider(this))
    val themeProviderLazy = lazy(PlayerProvider(this))
    /**
     * Assigned from the component at the start of onCreate, before super.onCreate runs.
     */
    lateinit var viewModelFactory: Presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        // Inject the dependencies of this activity and its base class
        val component = GlobalComponentAccess.getGlobalComponent() as SdkComponent
        // Each provider result is cast to a concrete type, so a component wired with other types
        // fails here with ClassCastException.
        datasourceManager = component.analyticsHelperProvider.get() as AdsContainerRegistry
        loggingService = component.sdkConfigProvider.get() as AndroidLogger
        viewModelFactory = component.layoutFactory.get() as Presenter
        overridePendingTransition(
            R.anim.storyteller_slide_up,
            -1
        )
        super.onCreate(savedInstanceState)
        binding = ContainerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        EdgeToEdgeUtils.applyEdgeToEdge(this, binding.rootView)
        // Outside tablets the window fills the whole screen
        if (!application.resources.getBoolean(R.bool.storyteller_isTablet)) {
            // Tablets keep the window's existing size, so the screen can appear there as a smaller
            // window.
            window.setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT
            )
        }
        // The listener forwards this activity to the companion's onNextClick, which pushes the
        // next route.
        binding.content.storytellerOnboardingStartBtn.setOnClickListener { view: View -> onNextClick(this, view) }

        // The theme is resolved once in each onCreate, so a changed theme only shows after the
        // activity is created again.
        themeProviderLazy.value.run {
            val theme =
                resolveTheme(this@OnboardingActivity)
            val instructionsTheme = theme.instructions

            // Background, heading and subheading colors come from theme.instructions, while every
            // text view takes theme.font from the top-level theme.
            binding.content.run {
                root.setBackgroundColor(instructionsTheme.backgroundColor)

                val headings = listOf(
                    storytellerOnboardingTitleView,
                    storytellerOnboardingBackGestureTitleView,
                    storytellerOnboardingForwardGestureTitleView,
                    storytellerOnboardingMoveGestureTitleView,
                    storytellerOnboardingPauseGestureTitleView
                )
                val subheadings = listOf(
                    storytellerOnboardingSubTitleView,
                    storytellerOnboardingBackGestureSubTitleView,
                    storytellerOnboardingForwardGestureSubTitleView,
                    storytellerOnboardingMoveGestureSubTitleView,
                    storytellerOnboardingPauseGestureSubTitleView
                )

                // Headings
                headings.forEach { heading ->
                    heading.setTextColor(instructionsTheme.headingColor)
                    TextStyleUtils.applyFont(heading, theme.font)
                }

                // Subheadings
                subheadings.forEach { sub ->
                    sub.setTextColor(instructionsTheme.subheadingColor)
                    TextStyleUtils.applyFont(sub, theme.font)
                }

                listOf(
                    storytellerOnboardingTitleView,
                    storytellerOnboardingBackGestureTitleView,
                    storytellerOnboardingForwardGestureTitleView,
                    storytellerOnboardingMoveGestureTitleView,
                    storytellerOnboardingPauseGestureTitleView,
                    storytellerOnboardingSubTitleView,
                    storytellerOnboardingBackGestureSubTitleView,
                    storytellerOnboardingForwardGestureSubTitleView,
                    storytellerOnboardingMoveGestureSubTitleView,
                    storytellerOnboardingPauseGestureSubTitleView,
                    storytellerOnboardingStartBtn
                ).forEach { TextStyleUtils.applyFont(it, theme.font) }

                // Mixes two theme sections: corner radius and text case come from theme.buttons,
                // while background and text colors come from theme.instructions.button. The radius
                // goes through ViewUtils.dpToPixelsFloat before the outline is applied.
                fun bindStartButton(
                    button: TextView,
                ) {
                    val buttonsTheme = theme.buttons
                    val textTransform = buttonsTheme.textCase

                    val cornerRadius =
                        ViewUtils.dpToPixelsFloat(buttonsTheme.cornerRadius, this@OnboardingActivity)
                    val buttonColor =
                        instructionsTheme.button.backgroundColor
                    val textColor =
                        instructionsTheme.button.textColor

                    TextStyleUtils.applyFont(button, theme.font)

                    button.run {
                        setBackgroundColor(buttonColor)
                        setTextColor(textColor)
                        TextStyleUtils.applyCaseToView(this, textTransform)
                        applyRoundedOutline(cornerRadius)
                    }
                }
                bindStartButton(storytellerOnboardingStartBtn)

                // Each gesture icon view gets the drawable of the matching entry in
                // theme.instructions.icons.
                theme.instructions.icons.run {
                    storytellerOnboardingBackGestureIconView.loadDrawable(back)
                    storytellerOnboardingForwardGestureIconView.loadDrawable(forward)
                    storytellerOnboardingMoveGestureIconView.loadDrawable(move)
                    storytellerOnboardingPauseGestureIconView.loadDrawable(pause)

                }

            }
        }
    }

    override fun onStart() {
        super.onStart()
        // The observer is added again on every start, and LiveData then hands it the latest
        // screenState once it is active. A StartPagerRoute set before the activity stopped is
        // therefore delivered a second time after the activity returns.
        viewModel.screenState.observe(
            this,
            stateObserver.value as Observer<Any>
        )
    }

    override fun onStop() {
        super.onStop()
        // Detaching here means no state reaches the observer while the activity is stopped.
        viewModel.screenState.removeObserver(
            stateObserver.value as Observer<Any>
        )
    }

    companion object {
        /**
         * Assigning screenState.value is a LiveData setValue, which must run on the main thread.
         * The click listener calls it there, and any observer that is active at that moment
         * receives the route before this returns.
         */
        private  fun onNextClick(activity: OnboardingActivity, view: View) {
            activity.run {
                viewModel.run {
                    screenState.value = StartPagerRoute(startStoryId)
                }
            }
        }
    }
}
