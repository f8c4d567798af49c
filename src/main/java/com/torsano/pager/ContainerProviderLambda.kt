package com.torsano.pager

/**
 * Looks up the container for the owner's current search key.
 */
internal class ContainerProviderLambda(
    private val owner: StoryFragment
) : Function0<Any?> {
    /**
     * The search key is read on every call, so later key changes are picked up.
     */
    override fun invoke(): Any? = owner.containerLazy.value.containerOf(
        owner.searchState,
        owner.logger
    )
}
