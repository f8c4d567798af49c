package com.torsano.ui.pager.pages

/**
 * Kotlin lambda class
 * Implementation of the lambda expression
 *
 * @param fragment The Fragment for this function
 *
 */
class ViewModelFactoryLambda2(
    private val fragment: ImagePageFragment
) : () -> StoryPageViewModelFactory {

    /**
     * Kotlin's invoke operator for the lambda expression
     *
     * @return StoryPageViewModelFactory
     *
     */
    override fun invoke(): StoryPageViewModelFactory {
        // Every lazy below is read here, so all of them are created when the factory is built.
        val viewModelFactory = fragment.viewModelFactory
        val dataSource = fragment.menuLazy.value
        val viewModel = fragment.storyViewModel.value
        val analytics = fragment.analyticsLazy.value
        val pageId = fragment.scopeLazy.value
        val scope = fragment.settingsLazy.value

        // Arguments are positional; their order must match the constructor, not the local names.
        return StoryPageViewModelFactory(
            viewModelFactory,
            dataSource,
            viewModel,
            analytics,
            pageId,
            scope
        )
    }
}
