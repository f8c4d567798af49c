package com.torsano.ui.pager.pages

/**
 * Kotlin lambda class
 * Implementation of the lambda expression
 *
 * @param fragment The Fragment for this function
 *
 */
internal class ViewModelFactoryLambda2(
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
        val viewModelFactory = fragment.pageController
        val dataSource = fragment.uiLazy.value
        val viewModel = fragment.storyViewModel.value
        val storyId = fragment.storyId.value
        val pageId = fragment.pageId.value
        val scope = fragment.pagePlayerLazy.value

        // Arguments are positional; their order must match the constructor.
        return StoryPageViewModelFactory(
            viewModelFactory,
            dataSource,
            viewModel,
            storyId,
            pageId,
            scope
        )
    }
}
