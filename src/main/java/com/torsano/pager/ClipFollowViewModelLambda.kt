package com.torsano.pager

class ClipFollowViewModelLambda(val owner: StoriesViewModel) : Function0<Any> {

    override fun invoke(): Any {
        val factory = owner.clipFollowViewModelFactory
        val clip = owner.clip
        val scope = owner.scope
        val tracker = owner.trackers.clipTracker
        // This returns a factory, not a view model. The owner's fields are read again on each
        // call.
        return ClipFollowViewModelFactory(factory, scope, clip, tracker)
    }
}
