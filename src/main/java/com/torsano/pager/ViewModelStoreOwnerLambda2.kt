package com.torsano.pager

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreOwnerLambda2(private val `$activityProducer`: Function0<Any?>) : Function0<ViewModelStoreOwner> {

    /**
     * Calls the producer on every invoke; its result must be a ViewModelStoreOwner.
     */
    override fun invoke(): ViewModelStoreOwner {
        return `$activityProducer`.invoke() as ViewModelStoreOwner
    }

}
