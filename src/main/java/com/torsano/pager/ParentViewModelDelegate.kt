/*
 * Resolves a ClipPagerViewModel for a fragment property by asking the host activity first and then
 * each ancestor fragment, nearest first. The first ViewModelProvider2 whose create returns
 * non-null wins; if none does, InstantiationException is thrown.
 */
package com.torsano.pager

import androidx.fragment.app.Fragment
import com.torsano.support.ViewModelProvider2
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

internal class ParentViewModelDelegate : ReadOnlyProperty<Fragment, ClipPagerViewModel> {
    override fun getValue(thisRef: Fragment, property: KProperty<*>): ClipPagerViewModel {
        var findFragment = thisRef
        // requireActivity throws if the fragment is not attached, so the property must be read
        // while the fragment is attached.
        val activity = findFragment.requireActivity()
        if (activity is ViewModelProvider2) {
            val vm = activity.create(ClipPagerViewModel::class.java)
            if (vm != null) {
                return vm as ClipPagerViewModel
            }
        }

        // The fragment itself is never asked, only its parents.
        while (true) {
            // The search ends after the top-level fragment, which has no parent, has been checked.
            findFragment = findFragment.parentFragment ?: break
            if (findFragment is ViewModelProvider2) {
                val vm = (findFragment as ViewModelProvider2).create(ClipPagerViewModel::class.java)
                if (vm != null) {
                    return vm as ClipPagerViewModel
                }
            }
        }

        throw InstantiationException("Unable to provide viewmodel of class ${ClipPagerViewModel::class.java}")
    }
}
