/*
 * Property delegate supplying a StoryViewModel. It first asks the host activity, then each
 * ancestor fragment from the nearest upward, taking the first non-null result from any
 * ViewModelProvider2. It throws InstantiationException when none provides one.
 */
package com.torsano.ui.pager.pages

import androidx.fragment.app.Fragment
import com.torsano.pager.StoryViewModel
import com.torsano.support.ViewModelProvider2
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class ViewModelDelegate : ReadOnlyProperty<Any, StoryViewModel> {
    override fun getValue(thisRef: Any, property: KProperty<*>): StoryViewModel {
        // The cast throws ClassCastException if this delegate is used on anything other than a
        // Fragment.
        val fragment = thisRef as Fragment
        (fragment.requireActivity() as? ViewModelProvider2)?.create(StoryViewModel::class.java)?.let {
            return it
        }
        var parent: Fragment? = fragment.parentFragment
        while (parent != null) {
            when (parent) {
                is ViewModelProvider2 -> {
                    parent.create(StoryViewModel::class.java)?.let {
                        return it
                    }
                }
            }
            parent = parent.parentFragment
        }
        throw InstantiationException("Unable to provide viewmodel of class ${StoryViewModel::class.java}")
    }
}
