/*
 * Fetches the home items for one id through the view model's repository and writes them into
 * homeState, clearing isRefreshing whether the fetch succeeds or fails.
 */
package com.torsano.home2

import com.torsano.home.HomeRepositoryImpl

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

internal class LoadHomeItemsCoroutine(
    private val viewModel: HomeViewModel,
    private val homeId: String
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        runCatching {
            // The cast throws ClassCastException for any other repository type, and runCatching
            // routes that, like a fetch error, to onFailure.
            val repo = viewModel.getHomeUseCase.homeRepository as HomeRepositoryImpl
            repo.fetchHome(homeId)
        }.onFailure { throwable ->
            throwable.printStackTrace()

            // On failure the previous homeItems are kept and only the refresh flag is reset.
            viewModel.homeState.update { state ->
                state.copy(isRefreshing = false)
            }
        }.onSuccess {
            viewModel.homeState.update { state ->
                state.copy(
                    homeItems = it,
                    isRefreshing = false
                )
            }
        }
    }

}
