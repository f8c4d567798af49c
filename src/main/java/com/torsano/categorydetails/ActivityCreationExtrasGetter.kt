/*
 * Returns the activity's default ViewModel creation extras, read from the activity again on every
 * invocation.
 */
package com.torsano.categorydetails

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityCreationExtrasGetter(
    private val activity: ComponentActivity
) : () -> CreationExtras {
    
    override fun invoke(): CreationExtras {
        return activity.defaultViewModelCreationExtras
    }
}
