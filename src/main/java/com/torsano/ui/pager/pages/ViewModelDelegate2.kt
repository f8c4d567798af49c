/*
 * Property delegate that finds a StoryViewModel for a fragment. It asks the activity first, then
 * walks up the parent fragments, and returns the first non-null result from any ViewModelProvider2
 * it meets.
 */
package com.torsano.ui.pager.pages

import androidx.fragment.app.Fragment

import com.torsano.pager.StoryViewModel
import com.torsano.support.ViewModelProvider2

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

public class ViewModelDelegate2 : ReadOnlyProperty<Fragment, StoryViewModel> {

    override fun getValue(thisRef: Fragment, property: KProperty<*>): StoryViewModel {
        // Ask the activity first, then each parent fragment
        var fragment: Fragment = thisRef

        // requireActivity throws if the fragment is not attached, so reading the property before
        // attachment fails.
        fragment.requireActivity().let { activity ->
            if (activity is ViewModelProvider2) {
                val result = activity.create(StoryViewModel::class.java)

                if (result != null) return result
            }
        }

        // The fragment that owns the property is never asked itself, because the walk starts at
        // its parent. The loop ends only on a result, or with InstantiationException once no
        // parent is left.
        while (true) {
            fragment = fragment.parentFragment ?: throw InstantiationException(
                "Unable to provide viewmodel of class ${StoryViewModel::class.java}"
            )

            if (fragment is ViewModelProvider2) {
                val result = (fragment as ViewModelProvider2).create(StoryViewModel::class.java)

                if (result != null) return result
            }
        }
    }
}
