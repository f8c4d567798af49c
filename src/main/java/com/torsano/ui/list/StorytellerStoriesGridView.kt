package com.torsano.ui.list

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.torsano.ui.compose.components.lists.grid.StorytellerGridState
import com.torsano.ui.compose.components.lists.grid.StorytellerStoriesGrid
import kotlinx.coroutines.launch

/**
 * View to display story previews in a grid.
 *
 * ### 📑 Integration steps
 *   1. Add this view to your layout.
 *   2. Set the `configuration` property on this view.
 *
 * The view will automatically handle displaying data.
 */
class StorytellerStoriesGridView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : StorytellerStoriesView(context, attrs, defStyle) {

    /**
     * Held on the view so the grid and reloadData act on the same state instance.
     */
    val state = StorytellerGridState()

    @Composable
    override fun Content() {
        val dataModel = this.dataModel.value
        // Null until configuration is set; an empty full-size box holds the layout space
        // meanwhile.
        if (dataModel == null) {
            Box(Modifier.fillMaxSize())
            return
        }

        StorytellerStoriesGrid(
            modifier = Modifier.fillMaxSize(),
            state = state,
            dataModel = dataModel,
            scrollingEnabled = isScrollable.value,
            delegate = internalDelegate
        )
    }

    override fun reloadData() {
        // Posted to the UI thread queue first; the reload then runs as a coroutine in
        // lifecycleScope.
        composeView.post {
            lifecycleScope.launch {
                state.reloadData()
            }
        }
    }

}
