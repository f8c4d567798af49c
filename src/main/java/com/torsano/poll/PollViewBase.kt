/*
 * Base state shared by poll views: the host FrameLayout with its context, inflater and resources,
 * plus the poll view model, theme resolver, coroutine scope and mapper passed in. The voted flag
 * is a snapshot of hasVoted taken at construction and is not refreshed here. Elevation dimensions
 * are read once, in pixels.
 */
package com.torsano.poll

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.torsano.R
import com.torsano.context.ThemeResolver
import com.torsano.ui.pager.pages.PollViewModel
import kotlinx.coroutines.CoroutineScope

internal abstract class PollViewBase(
  @JvmSynthetic val host: FrameLayout,
  @JvmSynthetic val pollViewModel: PollViewModel,
  @JvmSynthetic val themeHolder: ThemeResolver,
  @JvmSynthetic val viewCoroutineScope: CoroutineScope,
  @JvmSynthetic val uiMapper: StoryDetailBinding,
) {
  private val layoutInflater: LayoutInflater = LayoutInflater.from(host.context)
  internal val context: Context = host.context
  private val resources = context.resources

  /**
   * Initial voted state comes from hasVoted at construction.
   */
  internal var voted: Boolean = pollViewModel.hasVoted.value
  /**
   * Must be assigned before first read, otherwise Kotlin throws
   * UninitializedPropertyAccessException.
   */
  internal lateinit var pollContainer: ConstraintLayout

  /**
   * getDimension returns a pixel float already scaled for the display density.
   */
  @Suppress("unused")
  @JvmField val elevationVoted = resources.getDimension(R.dimen.storyteller_poll_container_elevation_voted)
  @Suppress("unused")
  @JvmField val elevationUnvoted = resources.getDimension(R.dimen.storyteller_poll_container_elevation_unvoted)
}
