/*
 * Supplies the activity's ViewModelStore, read from the activity each time the function is
 * invoked.
 */
package com.torsano.categorydetails

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreGetter(
    private val activity: ComponentActivity
) : () -> ViewModelStore {
    
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
