/*
 * Lazily builds a ClipPagerViewModelFactory from the fragment's view-model factory, its settings
 * value and the parent fragment's tracker.
 */
package com.torsano.pager

import com.torsano.components.ScopeContainer
import com.torsano.ui.pager.StorytellerClipsFragment

internal class ClipsViewModelFactoryProvider(private val fragment: StoryPageFragment) :
  () -> ClipPagerViewModelFactory {
  /**
   * Throws ClassCastException if the settings value is not a ScopeContainer or the parent is not a
   * StorytellerClipsFragment.
   */
  override fun invoke() = ClipPagerViewModelFactory(
    fragment.viewModelFactory,
    fragment.settingsProvider.value as ScopeContainer,
    (fragment.parentFragment as StorytellerClipsFragment).tracker
  )
}
