/*
 * Snapshot of the home page UI: a refresh flag and the loaded items, both empty by default.
 */
package com.torsano.home2

import com.torsano.domain.entities.home.HomeItem

data class HomePageUiState(
    val isRefreshing: Boolean = false,
    val homeItems: List<HomeItem> = emptyList()
)
