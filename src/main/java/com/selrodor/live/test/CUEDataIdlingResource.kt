/*
 * Lets Espresso tests wait until CUE data has arrived: setCueData stores an idle flag that
 * isIdleNow reads, and fires the callback Espresso registered.
 */
package com.selrodor.live.test

import androidx.test.espresso.IdlingResource
import com.selrodor.live.model.CUEData
import java.util.concurrent.atomic.AtomicBoolean

internal class CUEDataIdlingResource : IdlingResource {

    private var resourceCallback: IdlingResource.ResourceCallback? = null

    private val isIdleNow = AtomicBoolean(false)

    override fun getName(): String {
        return CUEDataIdlingResource::class.java.name
    }

    override fun isIdleNow(): Boolean {
        return isIdleNow.get()
    }

    override fun registerIdleTransitionCallback(resourceCallback: IdlingResource.ResourceCallback?) {
        this.resourceCallback = resourceCallback
    }

    /**
     * Null marks the resource busy again without a callback; every non-null call reports idle and
     * notifies, even when it was already idle.
     */
    fun setCueData(data: CUEData?) {
        isIdleNow.set(data != null)
        if (isIdleNow.get()) {
            resourceCallback?.onTransitionToIdle()
        }
    }

}
