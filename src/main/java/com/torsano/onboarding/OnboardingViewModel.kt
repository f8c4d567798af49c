/*
 * Backs the onboarding screen. Construction runs three steps in order: it marks onboarding
 * complete in preferences, subscribes to the shared screen-event bus, and resets the player. Only
 * DismissScreen events change screenState, which is set to Idle.INSTANCE. The subscription runs in
 * viewModelScope, so it stops when the ViewModel is cleared.
 */
package com.torsano.onboarding

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.torsano.bootstrap.DismissScreen
import com.torsano.bootstrap.ScreenEventBus
import com.torsano.player.PlayerController
import com.torsano.preferences.PreferenceService
import com.torsano.preferences.Repository
import com.torsano.support.BaseViewModel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal class OnboardingViewModel(
    val startStoryId: String,
    private val screenEventsFlow: ScreenEventBus,
    storytellerPlayer: PlayerController,
    prefsService: Repository
) : BaseViewModel() {
    val screenState = MutableLiveData<Any>()

    init {
        (prefsService as PreferenceService).setOnboardingComplete(true)
        collectScreenEvents()
        PlayerController.resetPlayer(storytellerPlayer, false)
    }

    private fun collectScreenEvents() {
        screenEventsFlow.events.onEach { event ->
            when (event) {
                is DismissScreen -> screenState.value = Idle.INSTANCE
                else -> Unit
            }
        }.launchIn(viewModelScope)
    }

    companion object {

    }
}
