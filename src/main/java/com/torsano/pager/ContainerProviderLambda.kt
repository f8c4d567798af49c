package com.torsano.pager

import com.torsano.components.ScopeContainer

/**
 * Looks up the container for the owner's current search key.
 */
internal class ContainerProviderLambda(
    private val owner: StoryFragment
) : Function0<ScopeContainer> {
    /**
     * The search key is read on every call, so later key changes are picked up.
     */
    override fun invoke(): ScopeContainer = owner.containerLazy.value.containerOf(
        owner.searchState,
        owner.logger
    )
}
