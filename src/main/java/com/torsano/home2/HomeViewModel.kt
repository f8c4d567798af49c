/*
 * Holds the home page state in a MutableStateFlow that loaders such as LoadHomeItemsCoroutine
 * update, and exposes it read-only as uiState.
 */
package com.torsano.home2

import androidx.lifecycle.ViewModel

import com.torsano.context.ThemeResolver
import com.torsano.home3.HomeRepositoryHolder

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

internal class HomeViewModel(
    val getHomeUseCase: HomeRepositoryHolder,
    val themeHolder: ThemeResolver,
) : ViewModel() {
    /**
     * This is public and mutable so that outside code can call update on it directly.
     */
    val homeState: MutableStateFlow<HomePageUiState> = MutableStateFlow(
        HomePageUiState()
    )

    val uiState: StateFlow<HomePageUiState> = homeState.asStateFlow()
}
