/*
 * Declares how debug consoles hook onto a video player view and onto the two pager screens; each
 * pager console receives its view model, its ViewPager2 and a lifecycle coroutine scope.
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

/**
 * The debug consoles that the players attach; the DI graph hands DebugConsoleAttacher out as its
 * IndicatorListener.
 */
internal interface ConsoleAttacher : IndicatorListener {
    /**
     * player is nullable, so an implementation has to handle a view with no player yet.
     */
    fun attachVideoConsole(view: StyledPlayerView, player: ExoPlayer?)

    fun attachStoriesConsole(
        view: FrameLayout,
        pagerViewModel: ClipPagerViewModel,
        viewPager: ViewPager2,
        scope: LifecycleCoroutineScope,
    )

    fun attachPagerConsole(
        view: View,
        pagerViewModel: StoryViewModel,
        viewPager2: ViewPager2,
        scope: LifecycleCoroutineScope,
    )
}
