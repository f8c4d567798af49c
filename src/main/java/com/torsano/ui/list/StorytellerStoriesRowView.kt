package com.torsano.ui.list

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.torsano.ui.compose.components.lists.row.StorytellerRowState
import com.torsano.ui.compose.components.lists.row.StorytellerStoriesRow
import kotlinx.coroutines.launch

/**
 * View to display story previews in a carousel row.
 *
 * ### 📑 Integration steps
 *   1. Add this view to your layout.
 *   2. Set the `configuration` property on this view.
 *
 * The view will automatically handle displaying data.
 */
class StorytellerStoriesRowView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : StorytellerStoriesView(context, attrs, defStyle) {

    /**
     * One state instance lives with the view, shared by the row and reloadData.
     */
    val state: StorytellerRowState = StorytellerRowState()

    @Composable
    override fun Content() {
        val dataModel = this.dataModel.value
        // Before configuration is set there is no data model, so an empty box fills the space.
        if (dataModel == null) {
            Box(Modifier.fillMaxSize())
            return
        }

        // Reads searchInputState, so setting searchInput recomposes the row.
        StorytellerStoriesRow(
            modifier = Modifier.fillMaxSize(),
            state = state,
            dataModel = dataModel,
            delegate = internalDelegate,
            searchInput = searchInputState.value
        )
    }

    override fun reloadData() {
        // Deferred through the view's message queue, then launched in lifecycleScope.
        composeView.post {
            lifecycleScope.launch {
                state.reloadData()
            }
        }
    }

}
