/*
 * Returns the activity's default ViewModel creation extras, read afresh on every invocation.
 */
package com.torsano.pager

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

internal class ActivityExtrasLambda(
    private val activity: ComponentActivity
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras = activity.defaultViewModelCreationExtras
}
