package com.torsano.ui.pager.pages

import android.content.res.Resources
import android.graphics.drawable.BitmapDrawable
import androidx.lifecycle.viewModelScope
import com.torsano.player.PlayerController
import com.torsano.support.ViewUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The poll page's fallback when its video is new or has failed: the page's still shows in the
 * video's place, scaled to cover the display so it keeps the page's aspect ratio. Without a loaded
 * still, a frame of the player's video stands in for it.
 */
internal class AspectRatioFallbackStrategyImpl(
    private val viewModel: PollViewModel,
    private val modelFactory: DataSource2,
) {
    fun start() {
        if (viewModel.backgroundImage.value != null) return
        val player = (modelFactory as DataSourceImpl).holder.first.get() as PlayerController
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            // The frame is read from the media itself, off the main thread.
            val frame = player.getFrameAt(0) ?: return@launch
            val resources = Resources.getSystem()
            if (viewModel.backgroundImage.value == null) {
                viewModel.setImage(BitmapDrawable(resources, frame), ViewUtils.getDisplaySize(resources.displayMetrics))
            }
        }
    }
}
