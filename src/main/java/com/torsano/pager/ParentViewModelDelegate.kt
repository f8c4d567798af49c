package com.torsano.pager

import androidx.fragment.app.Fragment
import com.torsano.support.ViewModelProviderOwner
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Each read asks the activity first, then each ancestor fragment from nearest outward. The first
 * non-null view model wins.
 */
class ParentViewModelDelegate : ReadOnlyProperty<Fragment, ClipPagerViewModel> {
    override fun getValue(thisRef: Fragment, property: KProperty<*>): ClipPagerViewModel {
        var findFragment = thisRef
        val activity = findFragment.requireActivity()
        if (activity is ViewModelProviderOwner) {
            val vm = activity.provideViewModel(ClipPagerViewModel::class.java)
            if (vm != null) {
                return vm
            }
        }

        while (true) {
            findFragment = findFragment.parentFragment ?: break
            if (findFragment is ViewModelProviderOwner) {
                val vm = (findFragment as ViewModelProviderOwner).provideViewModel(ClipPagerViewModel::class.java)
                if (vm != null) {
                    return vm
                }
            }
        }

        // Reached only when neither the activity nor any ancestor supplies a ClipPagerViewModel.
        throw InstantiationException("Unable to provide viewmodel of class ${ClipPagerViewModel::class.java}")
    }
}
