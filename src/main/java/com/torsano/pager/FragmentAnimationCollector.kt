/*
 * For each ClipStateEvent not yet completed, commits an empty parent transaction with no enter or
 * exit animation, allowed even after state is saved; other values are ignored.
 */
package com.torsano.pager

import kotlinx.coroutines.flow.FlowCollector

class FragmentAnimationCollector(private val fragment: StoryPageFragment) : FlowCollector<BaseStateHolder> {
    override suspend fun emit(value: BaseStateHolder) {
        if (value is ClipStateEvent && !value.completed) {
            fragment.parentFragmentManager.beginTransaction()
                .setCustomAnimations(0, 0)
                .commitAllowingStateLoss()
        }
    }
}
