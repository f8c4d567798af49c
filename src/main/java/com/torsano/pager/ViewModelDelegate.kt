/*
 * Read-only property delegate that resolves a StoryViewModel from ViewModelProvider2 hosts; it
 * keeps no cache, so the lookup repeats on every read, and the first non-null create result is
 * cast and returned.
 */
package com.torsano.pager

import androidx.fragment.app.Fragment
import com.torsano.support.ViewModelProvider2
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

internal class ViewModelDelegate : ReadOnlyProperty<Fragment, StoryViewModel> {
    override fun getValue(thisRef: Fragment, property: KProperty<*>): StoryViewModel {
        // Try the host activity first, then each parent fragment in turn
        val activity = thisRef.requireActivity()
        if (activity is ViewModelProvider2) {
            val vm = activity.create(StoryViewModel::class.java)
            if (vm != null) return vm as StoryViewModel
        }
        var parent = thisRef.parentFragment
        // Stops at the top-level fragment, whose parentFragment is null.
        while (parent != null) {
            if (parent is ViewModelProvider2) {
                val vm = parent.create(StoryViewModel::class.java)
                if (vm != null) return vm as StoryViewModel
            }
            parent = parent.parentFragment
        }
        // Reached when no host implements ViewModelProvider2 or every one that does returned null.
        throw InstantiationException("Unable to provide viewmodel of class ${StoryViewModel::class.java}")
    }
}
