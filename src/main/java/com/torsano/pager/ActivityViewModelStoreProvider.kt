/*
 * Function object that returns the wrapped activity's ViewModelStore each time it is invoked.
 */
package com.torsano.pager

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProvider(
    private val activity: ComponentActivity
) : Function0<ViewModelStore> {

    override fun invoke(): ViewModelStore = activity.viewModelStore
}
