/*
 * Shows a clips data model as a Compose grid, or an empty full-size box while no model is set.
 * Content reads the base view's model, scroll flag and search input states, so changing them
 * redraws the grid, and reloadData forwards to the grid state.
 */
package com.torsano.ui.list

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.torsano.ui.compose.components.lists.grid.StorytellerClipsGrid
import com.torsano.ui.compose.components.lists.grid.StorytellerGridState
import kotlinx.coroutines.launch

/**
 * UI list representation of a collection of clips.
 * This view can receive the [StorytellerListView.configuration] property,
 * which accepts a [ListConfiguration] argument.
 */
open class StorytellerClipsGridView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) :
    StorytellerClipsView(context, attrs, defStyle) {

    /**
     * The same instance feeds every recomposition and reloadData, so the grid keeps its state
     * between them.
     */
    internal val state = StorytellerGridState()

    @Composable
    override fun Content() {
        dataModel.value?.let {
            StorytellerClipsGrid(
                modifier = Modifier.fillMaxSize(),
                state = state,
                dataModel = it,
                scrollingEnabled = isScrollable.value,
                delegate = internalDelegate,
                searchInput = searchInputState.value
            )
        } ?: Box(modifier = Modifier.fillMaxSize())
    }

    override fun reloadData() {
        // Posting runs the reload on the UI thread after pending view work, and the launched
        // coroutine lets state.reloadData run in the view's lifecycle scope.
        composeView.post {
            lifecycleScope.launch {
                state.reloadData()
            }
        }
    }
}
