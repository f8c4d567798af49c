/*
 * Walks from the fragment up through its parent fragments and returns the first that implements
 * PlaybackListener, otherwise casting the hosting activity, which throws if it is not one.
 */
package com.torsano.player

import androidx.fragment.app.Fragment

object PlayerOwnerResolver {
    fun findOwner(fragment: Fragment): PlaybackListener {
        var currentFragment: Fragment? = fragment
        while (currentFragment != null) {
            if (currentFragment is PlaybackListener) {
                return currentFragment
            }
            currentFragment = currentFragment.parentFragment
        }
        return fragment.requireActivity() as PlaybackListener
    }
}
