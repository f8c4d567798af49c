package com.torsano.ui.pager.pages

import android.view.View

import androidx.lifecycle.viewModelScope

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
            val pagerViewModel = host.sessionViewModel.value.storyPagerViewModel
            val currentPage = host.quizViewModel.pageId
            // UNDISPATCHED runs emitString at once on this thread, up to its first suspension,
            // before the visibility change below.
            pagerViewModel.viewModelScope.launch(
                start = CoroutineStart.UNDISPATCHED
            ) {
                pagerViewModel.emitString(currentPage)
            }
        }

        host.binding.storytellerEngagementOverlayContainer.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
