/*
 * Each call builds a nullable string state flow whose first value is an empty string, not null.
 */
package com.torsano.clip

import kotlinx.coroutines.flow.MutableStateFlow

internal object EmptyStringStateFlowFactory : () -> MutableStateFlow<String?> {
    override fun invoke(): MutableStateFlow<String?> {
        return MutableStateFlow("")
    }

}
