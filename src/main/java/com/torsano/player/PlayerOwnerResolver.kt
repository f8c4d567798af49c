package com.torsano.player

import androidx.fragment.app.Fragment

object PlayerOwnerResolver {
    /**
     * The nearest ancestor fragment implementing PlaybackListener wins; otherwise the activity is
     * cast, which throws if it isn't one.
     */
    fun Fragment.findOwner(): PlaybackListener {
        var currentFragment: Fragment? = this
        while (currentFragment != null) {
            if (currentFragment is PlaybackListener) {
                return currentFragment
            }
            currentFragment = currentFragment.parentFragment
        }
        return requireActivity() as PlaybackListener
    }
}
