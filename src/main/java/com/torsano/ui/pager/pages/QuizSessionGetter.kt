/*
 * Lazy initializer that reads the data source from the quiz fragment's shared pager view model.
 */
package com.torsano.ui.pager.pages

internal class QuizSessionGetter(
    private val quizFragment: QuizFragment
) : () -> Any? {
    override fun invoke(): Any? = quizFragment.sessionViewModelLazy.value.storyPagerViewModel.dataSource
}
