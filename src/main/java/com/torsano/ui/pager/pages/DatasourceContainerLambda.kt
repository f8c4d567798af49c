package com.torsano.ui.pager.pages

/**
 * Kotlin lambda class
 * Implementation of the lambda expression
 * 
 * @param fragment The Fragment for this lambda
 */
class DatasourceContainerLambda(
    private val fragment: StoryPagerFragment
) : () -> Any? {

    /**
     * Kotlin's invoke operator for the lambda expression
     * 
     * @return The existing container for the fragment's scope, if any
     * 
     */
    override fun invoke(): Any? {
        // Returns null when no container exists yet; reading pagerLazy.value creates the pager on
        // first use.
        return fragment.datasourceManager.existingContainerOf(this.fragment.pagerLazy.value)
    }
}
