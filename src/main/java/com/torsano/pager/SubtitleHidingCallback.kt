/*
 * ViewPager2 fragment transaction callback that hides a ChoiceScreen page's subtitle just before
 * its maximum lifecycle is capped at STARTED. Every other case is left to the default behaviour.
 */
package com.torsano.pager

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

internal class SubtitleHidingCallback : FragmentStateAdapter.FragmentTransactionCallback() {
  override fun onFragmentMaxLifecyclePreUpdated(
    fragment: Fragment,
    maxLifecycleState: Lifecycle.State
  ): FragmentStateAdapter.FragmentTransactionCallback.OnPostEventListener {
    if (maxLifecycleState == Lifecycle.State.STARTED) {
      (fragment as? ChoiceScreen)?.let { it._binding!!.apply { clipSubtitle.visibility = View.GONE } }
    }
    return super.onFragmentMaxLifecyclePreUpdated(fragment, maxLifecycleState)
  }
}
