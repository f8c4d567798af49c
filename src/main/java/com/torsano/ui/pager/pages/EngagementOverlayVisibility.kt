package com.torsano.ui.pager.pages

import android.view.View

import androidx.lifecycle.viewModelScope
import com.torsano.pager.EmitStringLambda

import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch

internal class EngagementOverlayVisibility(
    private val host: QuizFragment,
) : (Boolean) -> Unit {

    /**
     * Hiding only changes visibility and emits nothing.
     */
    override fun invoke(visible: Boolean) {
        if (visible) {
            val pagerViewModel = host.sessionViewModelLazy.value.storyPagerViewModel
            val currentPage = host.quizViewModel.pageId
            // UNDISPATCHED runs the emit at once on this thread, up to its first suspension,
            // before the visibility change below.
            pagerViewModel.viewModelScope.launch(
                start = CoroutineStart.UNDISPATCHED
            ) {
                EmitStringLambda(pagerViewModel, currentPage)(this)
            }
        }

        host.binding.overlayContainer.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
