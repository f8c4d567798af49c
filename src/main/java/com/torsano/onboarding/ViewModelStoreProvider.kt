/*
 * Returns the activity's ViewModelStore when invoked, so callers read it at call time rather than
 * at construction.
 */
package com.torsano.onboarding

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider(
    private val activity: ComponentActivity,
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
