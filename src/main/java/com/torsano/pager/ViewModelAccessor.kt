/*
 * Gets the font loader from the fragment's component on each invocation.
 */
package com.torsano.pager

import com.torsano.context.ThemeDataProvider
import com.torsano.di2.StorytellerComponent

class ViewModelAccessor(private val fragment: StoriesViewModel) : () -> ThemeDataProvider {
  override fun invoke(): ThemeDataProvider {
    // Reading componentLazy.value and casting to StorytellerComponent throws ClassCastException if
    // the component is another type.
    return (fragment
      .componentLazy
      .value as StorytellerComponent)
      .fontLoader
      .get()
  }
}
