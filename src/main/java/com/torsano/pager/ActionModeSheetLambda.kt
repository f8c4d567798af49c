package com.torsano.pager

import com.torsano.actionsheet.ActionMoreBottomSheet
import com.torsano.preferences.PreferenceService

class ActionModeSheetLambda(private val storiesViewModel: StoriesViewModel) : Function0<Unit> {
    /**
     * The subtitle flag defaults to false when the preference was never written.
     */
    override fun invoke() {
        val isSubtitleEnabled =
            (storiesViewModel.pagerViewModel.preferenceHolder.service as PreferenceService).preferences
                .getBoolean("CLIP_SUBTITLE_ENABLED", false)
        ActionMoreBottomSheet(
            isSubtitleEnabled,
            ComponentHolder(storiesViewModel)
        ).show(storiesViewModel.childFragmentManager, "ActionModeBottomSheet")
        // The pager is marked open and paused after the sheet is shown, so playback stops while
        // the sheet is up.
        storiesViewModel.pagerViewModel.actionModeOpen = true
        storiesViewModel.pagerViewModel.onPause()
    }
}
