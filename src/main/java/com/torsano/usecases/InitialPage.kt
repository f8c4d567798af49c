package com.torsano.usecases

import com.torsano.domain.entities.pages.Page
import com.torsano.domain.entities.stories.Story
import com.torsano.remote.dtos.PageType

/**
 * Selects the page to display first when [story] is opened, based on what the user has already
 * read and what they have already answered.
 *
 * Rules:
 *  - start at the first page whose id is not in [readPages], or at the first page if all are read
 *  - for a quiz, skip pages whose question id is in [answeredQuestions]
 */
fun resolveInitialPage(
        story: Story,
        readPages: Set<String>,
        quizToPages: Map<String?, List<Page>>,
        answeredQuestions: Set<String>,
): Page {
    // Keeps the order of pageIds, so the first unread id in story order wins. If every page is
    // read, the first page is used, and first() throws when pageIds is empty.
    val unreadPageIds = story.pageIds.subtract(readPages)
    val lastReadPage = story.pageIds.firstOrNull { it in unreadPageIds }
    val pageId = lastReadPage ?: story.pageIds.first()

    val page = story.getPage(pageId)
    // A pageId missing from the story throws IllegalArgumentException.
    require(page != null) { "Getting initial page failed. storyId=${story.id} does not contain pageId=$pageId" }

    // A quiz page moves to the first unanswered, non-summary question of the same quiz in this
    // story. If there is none, the page stays.
    if (page.type == PageType.QUIZ) {
        val quizId = page.engagementData.quiz.quizId
        val pages = quizToPages[quizId] ?: error("quizToPages does not contain quizId=$quizId")
        return pages
            .filter { it.storyId == story.id }
            .filter { !it.engagementData.quiz.isSummary }
            .firstOrNull { !answeredQuestions.contains(it.engagementData.quiz.questionId) }
            ?: page
    }

    // Stories without quiz pages need no quizToPages lookups.
    if (story.pages.none { it.type == PageType.QUIZ }) {
        return page
    }

    // Quiz ids are deduplicated so each quiz's pages are scanned once, in story order. A quiz id
    // missing from quizToPages throws IllegalStateException.
    val quizPages = story
            .pages
            .filter { it.type == PageType.QUIZ }
            .map { it.engagementData.quiz.quizId }
            .distinct()
            .map { quizToPages[it] ?: error("quizToPages does not contain quizId=$it") }
            .flatten()
            .filter { it.storyId == story.id }
            .filter { !it.engagementData.quiz.isSummary }
    val firstQuizPage = quizPages.find { !answeredQuestions.contains(it.engagementData.quiz.questionId) }
    if (firstQuizPage == null) {
        return page
    }

    // For example, with pageIds [a, q1, c, d], read {a, q1, c} and q1 unanswered, page is d (index
    // 3) and q1 (index 1) is returned.
    val indexOfUnansweredQuizPage = story.pageIds.indexOf(firstQuizPage.id)
    val indexOfLastViewedPage = story.pageIds.indexOf(page.id)
    // If the first unanswered quiz page comes earlier in the story than the page found above,
    // show the unanswered quiz page instead.
    if (indexOfUnansweredQuizPage < indexOfLastViewedPage) {
        return firstQuizPage
    } else {
        return page
    }
}
