package com.torsano.ui.compose.embedded

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalView
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.compose.AndroidFragment
import androidx.lifecycle.compose.LifecycleStartEffect
import com.torsano.support.dpToPixelsFloat
import com.torsano.ui.pager.StorytellerClipsFragment

/**
 * A Composable which embeds a Storyteller Clips feed inside a Composable.
 *
 * @param modifier A [Modifier] for the Composable.
 * @param state The state associated with this Composable. Use [rememberStorytellerEmbeddedClipsState]
 * to create one.
 */
@Composable
fun StorytellerEmbeddedClips(
    modifier: Modifier = Modifier,
    state: StorytellerEmbeddedClipsState
) {
    // The listener is registered once, on the host view, and feeds the state whichever fragment is
    // bound at the time insets arrive.
    val view = LocalView.current
    LaunchedEffect(Unit) {
        ViewCompat.setOnApplyWindowInsetsListener(view) { _, insets ->
            val windowInsets = insets.getInsets(
                WindowInsetsCompat.Type.statusBars() or WindowInsetsCompat.Type.displayCutout()
            )
            // The top inset is the larger of the status bar and cutout on that side, e.g. status
            // bar 63px and cutout 80px give 80. The bottom inset is always 6dp, whatever the
            // system bars report.
            state.setInsets(
                topInset = windowInsets.top,
                bottomInset = dpToPixelsFloat(6, view.context).toInt()
            )

            // Consumed insets are not passed on to child views of this view.
            WindowInsetsCompat.CONSUMED
        }
        // Sets a zero top inset until the listener first delivers real insets.
        state.setInsets(
            topInset = 0,
            bottomInset = dpToPixelsFloat(6, view.context).toInt()
        )
    }
    DisposableEffect(Unit) {
        onDispose { ViewCompat.setOnApplyWindowInsetsListener(view, null) }
    }

    // onUpdate binds the created fragment to the state. Until then, every state call does nothing.
    AndroidFragment<StorytellerClipsFragment>(
        modifier,
        arguments = bundleOf(
            "ARG_COLLECTION_ID" to state.collectionId,
            "ARG_START_CLIP_ID" to state.clipId,
            "ARG_CLIP_IS_BACK_ENABLED" to state.topLevelBack,
            "ARG_CLIP_EMBEDDED_CATEGORY_ID" to state.initialCategory,
            "ARG_CLIP_IS_EMBEDDED" to true,
            "ARG_IS_ANIMATED" to false,
            "ARG_IS_REMEMBER_LAST" to true
        ),
        onUpdate = { fragment ->
            state.bindFragment(fragment)
        }
    )

    DisposableEffect(Unit) {
        onDispose { state.dismiss() }
    }

    // Dismisses on lifecycle stop as well as on leaving composition, so both effects can call
    // dismiss.
    LifecycleStartEffect(Unit) {
        /**
         *  onStopOrDispose is a special variant for [LifecycleStartStopEffectScope] that is used
         *  to clean up when the effect has stopped or when the effect leaves the composition.
         */
        onStopOrDispose {
            state.dismiss()
        }
    }
}
