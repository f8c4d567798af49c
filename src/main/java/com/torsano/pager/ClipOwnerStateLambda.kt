/*
 * Returns the StoryFragment's viewModel.state, read again on every invocation and typed as Any?.
 */
package com.torsano.pager

class ClipOwnerStateLambda(private val `this$0`: StoryFragment) : Function0<Any?> {

    override fun invoke(): Any? {
        return `this$0`.viewModel.state
    }

}
