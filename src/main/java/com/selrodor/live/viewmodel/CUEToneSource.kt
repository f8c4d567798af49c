/*
 * Base for tone inputs that CUEToneLiveData starts, stops and configures; heard tones go to
 * callback.
 */
package com.selrodor.live.viewmodel

import com.selrodor.live.model.CUEData

internal abstract class CUEToneSource(val callback: CUEToneLiveData.CueToneCallback) {
    abstract val name: String

    abstract fun start()
    abstract fun stop()

    // No-op by default
    open fun apply(cueData: CUEData) {
    }
}
