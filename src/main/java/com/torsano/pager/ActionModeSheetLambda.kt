package com.torsano.pager

import com.torsano.actionsheet.ActionMoreBottomSheet
import com.torsano.preferences.PreferenceService

class ActionModeSheetLambda(private val clipScreen: ChoiceScreen) : Function0<Unit> {
    /**
     * The subtitle flag defaults to false when the preference was never written.
     */
    override fun invoke() {
        val isSubtitleEnabled =
            (clipScreen.clipsScope.preferencesRepository as PreferenceService).sharedPreferences
                .getBoolean("CLIP_SUBTITLE_ENABLED", false)
        ActionMoreBottomSheet(
            isSubtitleEnabled,
            ComponentHolder(clipScreen)
        ).show(clipScreen.childFragmentManager, "ActionModeBottomSheet")
        // The clip page is marked open and paused after the sheet is shown, so playback stops while
        // the sheet is up.
        clipScreen.clipsScope.suppressResume = true
        clipScreen.clipsScope.onPause()
    }
}
