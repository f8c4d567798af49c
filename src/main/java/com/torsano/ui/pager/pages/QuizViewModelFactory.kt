/*
 * Builds a QuizViewModel whatever class is requested. It takes the image preloader and player from
 * the event source's holder pair and passes them on with the story, page and quiz ids, the data
 * source, the story view model and the scope container.
 */
package com.torsano.ui.pager.pages

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.torsano.pager.StoryPageViewModel
import com.torsano.ads.StorytellerDataSource
import com.torsano.components.ScopeContainer
import com.torsano.player.PlayerController
import com.torsano.support.ImagePreloader

internal class QuizViewModelFactory(
    private val provider: EventSource,
    private val dataSource: StorytellerDataSource,
    private val currentStoryViewModel: StoryPageViewModel,
    private val storyId: String,
    private val pageId: String,
    private val quizId: String,
    private val holder: ScopeContainer
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Requires provider to be an EventSourceImpl whose holder's first entry yields an
        // ImagePreloader and second a PlayerController; otherwise a cast throws.
        val image = (provider as EventSourceImpl).holder
        val imagePreloader = image.first.get() as ImagePreloader
        val player = image.second.get() as PlayerController
        // modelClass is never checked, so the cast to T only holds when a QuizViewModel is asked
        // for.
        return QuizViewModel(
            imagePreloader,
            quizId,
            dataSource,
            currentStoryViewModel,
            storyId,
            pageId,
            holder,
            player
        ) as T
    }
}
