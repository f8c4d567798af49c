/*
 * Installs debug overlays as the foreground of player and pager views, but only when the matching
 * boolean in the shared preferences is true. Each method reads its flag when it is called, so a
 * change to the preference takes effect on the next attach. A disabled flag returns early and
 * leaves any existing foreground untouched.
 */
package com.torsano.debugconsole

import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.viewpager2.widget.ViewPager2
import com.torsano.exoplayer2.ExoPlayer
import com.torsano.exoplayer2.ui.StyledPlayerView
import com.torsano.pager.ClipPagerViewModel
import com.torsano.pager.StoryViewModel
import com.torsano.preferences.PreferenceService
import com.torsano.preferences.Repository

internal class DebugConsoleAttacher(
    private val preferences: Repository,
) : ConsoleAttacher {

    override fun attachVideoConsole(
        view: StyledPlayerView,
        player: ExoPlayer?
    ) {
        // Casts to PreferenceService, so any other Repository implementation throws
        // ClassCastException.
        val enabled = (preferences as PreferenceService).sharedPreferences
            .getBoolean("StorytellerPrefs.PREFS_KEY_DEBUG_VIDEO_CONSOLE", false)
        // When disabled, an overlay already set on the view stays in place.
        if (!enabled) {
            return
        }

        // A null player clears the foreground, removing any earlier stats overlay.
        if (player == null) {
            view.foreground = null
        } else {
            view.foreground = PlayerStatsDrawable(player)
        }
    }

    override fun attachStoriesConsole(
        view: FrameLayout,
        pagerViewModel: ClipPagerViewModel,
        viewPager: ViewPager2,
        scope: LifecycleCoroutineScope,
    ) {
        // Uses the same cast as attachVideoConsole, with the same ClassCastException risk.
        val enabled = (preferences as PreferenceService).sharedPreferences
            .getBoolean("StorytellerPrefs.PREFS_KEY_DEBUG_STORIES_CONSOLE", false)
        if (!enabled) {
            return
        }

        view.foreground = PagerDebugDrawable(pagerViewModel, viewPager, scope)
    }

    override fun attachPagerConsole(
        view: View,
        pagerViewModel: StoryViewModel,
        viewPager2: ViewPager2,
        scope: LifecycleCoroutineScope,
    ) {
        // Reads the same key as attachStoriesConsole, so one preference turns on both pager
        // overlays.
        val enabled = (preferences as PreferenceService).sharedPreferences
            .getBoolean("StorytellerPrefs.PREFS_KEY_DEBUG_STORIES_CONSOLE", false)
        if (!enabled) {
            return
        }

        view.foreground = PagerDebugOverlay(pagerViewModel, viewPager2, scope)
    }
}
