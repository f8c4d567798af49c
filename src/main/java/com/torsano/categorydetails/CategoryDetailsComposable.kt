/*
 * Renders the category details screen in Compose for a CategoryDetailsFragment. CategoryScreen
 * receives UI state gathered from the fragment's view model flows, a theme resolved from the
 * scope's StorytellerComponent, and data models for stories and clips. The search query is copied
 * into local Compose state, which is refreshed when the query or the search-results flow object
 * changes. Each theme and style read goes through the global SdkComponent to find the container
 * for the fragment's scopeId value. That result is cast to StorytellerComponent, so composition
 * throws if the lookup yields anything else.
 */
package com.torsano.categorydetails

import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.torsano.data.StorytellerClipsDataModel
import com.torsano.data.StorytellerStoriesDataModel
import com.torsano.di2.GlobalComponentAccess
import com.torsano.di2.SdkComponent
import com.torsano.di2.StorytellerComponent
import com.torsano.domain.entities.StorytellerListViewCellType
import com.torsano.ui.compose.categories.CategoriesUiState
import com.torsano.ui.compose.categories.CategoryScreen
import com.torsano.ui.pager.clips.categorydetails.CategoryDetailsFragment

/**
 * Holds the ComposeView it configures and the fragment whose viewModel, scopeId and theme supply
 * every value shown.
 */
internal class CategoryDetailsComposable(
    private val composeView: ComposeView,
    private val fragment: CategoryDetailsFragment,
) {
    /**
     * It is an operator, so callers compose it with the instance's call syntax, and it must run
     * inside a composable context.
     */
    @Composable
    operator fun invoke() {
        // This runs inside composition, so it repeats on every recomposition.
        // DisposeOnViewTreeLifecycleDestroyed keeps the composition alive until the view tree's
        // lifecycle owner is destroyed, not merely when the view detaches.
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

        // remember keeps one state holder across recompositions and seeds it only once, with the
        // query at first composition. Later query changes reach it only through the effect below.
        val state =
            remember {
                mutableStateOf(fragment.viewModel.query)
            }

        // The keys are compared by equality, so a changed query or a different hasSearchResults
        // flow object relaunches the effect, which then copies the current query into state. The
        // effect also runs once after first composition.
        LaunchedEffect(
            fragment.viewModel.query,
            fragment.viewModel.feedView.hasSearchResults,
        ) {
            state.value = fragment.viewModel.query
        }

        // Background follows the primary black or white of the current theme
        val modifier =
            Modifier.background(
                Color(
                    if ((
                            (GlobalComponentAccess.getGlobalComponent() as SdkComponent).analyticsHelper.existingContainerOf(
                                fragment.scopeId.value,
                            ) as StorytellerComponent
                        ).getStateCache().resolveTheme(fragment.requireContext()).isDarkMode
                    ) {
                        ((GlobalComponentAccess.getGlobalComponent() as SdkComponent).analyticsHelper.existingContainerOf(
                            fragment.scopeId.value,
                        ) as StorytellerComponent).getStateCache()
                            .resolveTheme(fragment.requireContext()).colors.black.primary
                    } else {
                        ((GlobalComponentAccess.getGlobalComponent() as SdkComponent).analyticsHelper.existingContainerOf(
                            fragment.scopeId.value,
                        ) as StorytellerComponent).getStateCache()
                            .resolveTheme(fragment.requireContext()).colors.white.primary
                    },
                ),
            )

        // Only hasSearchResults and hasSearchNoSearchResults need an initial value of false; the
        // other flows are collected from their current value. Theme and style are resolved again
        // through scopeId on each recomposition.
        CategoryScreen(
            modifier,
            CategoriesUiState(
                fragment.viewModel.hasResults.collectAsState().value,
                fragment.viewModel.hasMore.collectAsState().value,
                fragment.viewModel.isLoading.collectAsState().value,
                fragment.viewModel.feedView.hasSearchResults.collectAsState(initial = false).value,
                fragment.viewModel.feedView.hasSearchNoSearchResults.collectAsState(initial = false).value,
                (
                    ((GlobalComponentAccess.getGlobalComponent() as SdkComponent).analyticsHelper.existingContainerOf(
                        fragment.scopeId.value,
                    ) as StorytellerComponent).getStateCache()
                ).resolveTheme(fragment.requireContext()),
                state.value,
            ),
            StorytellerStoriesDataModel(
                emptyList(),
                fragment.theme.value,
                (
                    ((GlobalComponentAccess.getGlobalComponent() as SdkComponent).analyticsHelper.existingContainerOf(
                        fragment.scopeId.value,
                    ) as StorytellerComponent).getStateCache()
                ).style,
                20,
                StorytellerListViewCellType.SQUARE,
            ),
            StorytellerClipsDataModel(
                "",
                fragment.theme.value,
                (
                    ((GlobalComponentAccess.getGlobalComponent() as SdkComponent).analyticsHelper.existingContainerOf(
                        fragment.scopeId.value,
                    ) as StorytellerComponent).getStateCache()
                ).style,
                20,
                StorytellerListViewCellType.SQUARE,
            ),
        )
    }
}
