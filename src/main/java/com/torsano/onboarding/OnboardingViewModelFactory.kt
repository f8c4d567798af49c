/*
 * Builds OnboardingViewModel for ViewModelProvider, taking its three dependencies by position from
 * the presenter's presenterFactory.
 */
package com.torsano.onboarding

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.torsano.bootstrap.ScreenEventBus
import com.torsano.player.PlayerController
import com.torsano.preferences.Repository

internal class OnboardingViewModelFactory(
    private val factory: Presenter,
    private val startStoryId: String
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The casts assume factory is a PresenterImpl and that first, second and third resolve to
        // the event bus, player and repository; a mismatch throws ClassCastException. modelClass
        // is never read, and the result is cast to T unchecked.
        val presenterFactory = (factory as PresenterImpl).presenterFactory
        return OnboardingViewModel(
            startStoryId = startStoryId,
            screenEventsFlow = presenterFactory.first.get() as ScreenEventBus,
            storytellerPlayer = presenterFactory.second.get() as PlayerController,
            prefsService = presenterFactory.third.get() as Repository
        ) as T
    }
}
