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
  @JvmSynthetic val pollViewModel: PollViewModel,
  @JvmSynthetic val themeHolder: ThemeResolver,
  viewCoroutineScope: LifecycleCoroutineScope,
  @JvmSynthetic val inMemoryVoteService: Set2
)
{
  /**
   * Exposed as a plain CoroutineScope, so callers can't reach lifecycle-specific API through it.
   */
  @JvmSynthetic val viewCoroutineScope: CoroutineScope = viewCoroutineScope
  /**
   * Built from the host's context, so inflated views take its theme.
   */
  @JvmSynthetic val layoutInflater: LayoutInflater = LayoutInflater.from(host.context)
}
