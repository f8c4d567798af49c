/*
 * Gathers the host, view model, theme resolver, scope and voted-answer set needed to build a poll
 * view.
 */
package com.torsano.poll

import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleCoroutineScope
import com.torsano.content.Set2
import com.torsano.context.ThemeResolver
import com.torsano.ui.pager.pages.PollViewModel
import kotlinx.coroutines.CoroutineScope

internal class PollViewFactory(
  @JvmSynthetic val host: FrameLayout,
  @JvmSynthetic val viewModel: PollViewModel,
  @JvmSynthetic val themeHolder: ThemeResolver,
  viewCoroutineScope: LifecycleCoroutineScope,
  // The session's set of voted answer ids, which PollView adds each vote to.
  @JvmSynthetic val imageQualitySelector: Set2
)
{
  /**
   * The lifecycle-bound scope is exposed only as a plain CoroutineScope.
   */
  @JvmSynthetic val scope: CoroutineScope = viewCoroutineScope
  /**
   * Built from the host's context, so inflated views inherit its theme.
   */
  @JvmSynthetic val layoutInflater: LayoutInflater = LayoutInflater.from(host.context)
}
