/*
 * Builds a StoryPageFragment for one pager scope. It stores the scope and three display flags
 * under fixed argument keys, then injects its collaborators from the global component before the
 * fragment is returned. Callers get a fully wired fragment, with no separate setup call needed.
 */
package com.torsano.pager

import com.torsano.data.PagerScope
import com.torsano.di2.SdkComponent
import com.torsano.di2.globalComponent
import com.torsano.support.withArguments

internal object ClipFragmentFactory {

  @JvmStatic
  fun createFragment(
    scope: PagerScope,
    isEmbedded: Boolean,
    isBackEnabled: Boolean,
    isAnimated: Boolean
  ): StoryPageFragment {
    return StoryPageFragment().withArguments(
      "ARG_SCOPE_ID" to scope,
      "ARG_CLIP_IS_EMBEDDED" to isEmbedded,
      "ARG_CLIP_IS_BACK_ENABLED" to isBackEnabled,
      "ARG_IS_ANIMATED" to isAnimated
    ).apply {
      // The cast throws a ClassCastException if the global component is not an SdkComponent, so
      // this factory only works once that component is installed.
      val component = globalComponent() as SdkComponent
      // Each field is filled from a provider's get() before the fragment is handed out, so they
      // are already set when the fragment starts its lifecycle.
      viewModelFactory = component.categoryLoader.get()
      debugTools = component.tileStore.get()
      fragmentFactory = component.clipRepository.get()
      navigator = component.cacheDataSourceProvider.get()
      loggingService = component.sdkConfigProvider.get()
      // Resolved from the component but not kept on the fragment
      component.analyticsHelperProvider.get()
    }
  }

}
