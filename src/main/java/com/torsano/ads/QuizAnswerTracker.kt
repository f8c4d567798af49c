/*
 * Records a user's answer to a quiz question: it stores the selected answer for the question, then
 * logs a QUIZ_QUESTION_ANSWER activity built from the story, the page, the quiz ids and the pager
 * session's search text and filter settings. When completed is true it logs a second
 * QUIZ_COMPLETED activity from the same inputs, with no answer id but with the page index. Shared
 * state comes from tracker (story and page positions, the vote use case) and viewModel
 * (categories, pager session). track() does all of this in one call.
 */
package com.torsano.ads

import com.torsano.analytics3.StoryActivityLogger
import com.torsano.analytics2.StoryCategories
import com.torsano.content.UserStatusHandler
import com.torsano.domain.entities.UserActivity
import com.torsano.domain.entities.pages.Page
import com.torsano.domain.entities.quiz.Quiz
import com.torsano.domain.entities.stories.Story
import com.torsano.search2.FilterQueryBuilder
import kotlin.random.Random

/**
 * All inputs are fixed at construction, so each instance describes one answer; calling track()
 * twice stores and logs it twice.
 */
class QuizAnswerTracker(val tracker: StoriesDataModel, val story: Story, val page: Page, val quizId: String,
                        val quiz: Quiz, val questionId: String, val answerId: String,
                        val playbackMode: String, val completed: Boolean, val pageIndex: Int,
                        val viewModel: StorytellerDataSource) {
    fun track() {
        var voteQuizUseCase = tracker.voteQuizUseCase
        var storyIndex: Int = tracker.getStoryIndex(story)
        var pageNumber: Int = tracker.getPageNumber(page)
        var quizTitle: String = quiz.title
        // Widened to Int? only to fill a nullable slot of the QUIZ_COMPLETED event.
        var pageIndexNullable: Int? = pageIndex
        // toList() takes a snapshot, so both category lookups below use the same list.
        var deepCopyCategories = viewModel.categories.toList()
        var pagerInput = viewModel.pagerSession

        // Remember the chosen answer for this question
        var answerStore = voteQuizUseCase.saveQuizAnswerUseCase.statusRepo as UserStatusHandler
        // The store guards the put with its own lock. A second answer to the same questionId
        // replaces the first.
        answerStore.putSelectedAnswer(questionId, answerId)

        // This cast and the one above throw ClassCastException if the use case holds another
        // implementation.
        var activityLogger = voteQuizUseCase.storyAnalyticsUsecases as StoryActivityLogger
        var swipeUpUrl = activityLogger.resolveSwipeUpUrl(page.swipeUpUrl, page)
        var category = StoryCategories.findCategory(story, deepCopyCategories)
        var filterText: String? = pagerInput?.searchQuery
        var sortOrder: String? = pagerInput?.filterSettings?.sortOrder?.serializedValue
        var filterString: String? = null
        var filterSettings = pagerInput?.filterSettings
        // filterString, like filterText and sortOrder, stays null when there is no pager session
        // or no filter settings.
        if (filterSettings != null) {
            filterString = FilterQueryBuilder.buildQuery(filterSettings)
        }
        // Arguments are positional. The quiz values are answerId, quizId, questionId and
        // quizTitle, and the slot that QUIZ_COMPLETED fills with the page index stays null here.
        activityLogger.trackActivity(
            UserActivity(
                Random.nextLong(), UserActivity.EventType.QUIZ_QUESTION_ANSWER, null, null, story.id, storyIndex,
                story.titles.internal, story.titles.longDisplay, null, story.pageCount,
                null, null, null, null, null, null, null, null, null,
                page.id, page.type.value, pageNumber, page.title, page.actionType.apiValue, page.hasAction,
                page.swipeUpText, swipeUpUrl, null, null, null, null, null,
                filterText, sortOrder, filterString, null, null, playbackMode,
                null, null, null, null, null, null, null, null, null, null,
                answerId, quizId, questionId, quizTitle, null, null, story.categoryNames, null, category,
                null, null, null, null, story.categories, false, null
            )
        )

        // The completed event recomputes the swipe URL, category and filter values from the same
        // story, page and pager session, and is logged only after the answer event.
        if (completed) {
            var completedLogger = voteQuizUseCase.storyAnalyticsUsecases as StoryActivityLogger
            var completedSwipeUpUrl = completedLogger.resolveSwipeUpUrl(page.swipeUpUrl, page)
            var completedCategory = StoryCategories.findCategory(story, deepCopyCategories)
            var completedFilterText: String? = pagerInput?.searchQuery
            var completedSortOrder: String? = pagerInput?.filterSettings?.sortOrder?.serializedValue
            var completedFilterString: String? = null
            var completedFilterSettings = pagerInput?.filterSettings
            if (completedFilterSettings != null) {
                completedFilterString = FilterQueryBuilder.buildQuery(completedFilterSettings)
            }
            completedLogger.trackActivity(
                UserActivity(
                    Random.nextLong(), UserActivity.EventType.QUIZ_COMPLETED, null, null, story.id, storyIndex,
                    story.titles.internal, story.titles.longDisplay, null, story.pageCount,
                    null, null, null, null, null, null, null, null, null,
                    page.id, page.type.value, pageNumber, page.title, page.actionType.apiValue, page.hasAction,
                    page.swipeUpText, completedSwipeUpUrl, null, null, null, null, null,
                    completedFilterText, completedSortOrder, completedFilterString, null, null, playbackMode,
                    null, null, null, null, null, null, null, null, null, null,
                    null, quizId, questionId, quizTitle, pageIndexNullable, null, story.categoryNames, null,
                    completedCategory,
                    null, null, null, null, story.categories, false, null
                )
            )
        }
    }
}
