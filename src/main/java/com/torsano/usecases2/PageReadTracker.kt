/*
 * Marks a page as read in two steps. First the page id is added to the user status repository
 * while holding that repository's lock. Then the interaction session's page count goes up by one.
 * Both dependencies are reached through holder objects and cast to their concrete types.
 */
package com.torsano.usecases2

import com.torsano.content.UserStatusRepository
import com.torsano.domain.entities.pages.Page
import com.torsano.interaction.ActivityReporter
import com.torsano.logging.AndroidLogger

class PageReadTracker(
    val increaseInteractionPageCountUseCase: InteractionServiceHolder,
    val loggingService: AndroidLogger,
    val savePageAndStoryStatusUseCase: StatusRepoHolder
) {

    fun markPageAsRead (page: Page) {
        loggingService.log("f: markPageAsRead, pageId = ${page.id}, storyId = ${page.storyId}", "Storyteller")

        val statusRepository = savePageAndStoryStatusUseCase.statusRepo as UserStatusRepository
        synchronized(statusRepository) {
            statusRepository.readPageIds.add(page.id)
        }

        //Increase Page Count for Interaction
        val reporter = increaseInteractionPageCountUseCase.interactionService as ActivityReporter
        val current = reporter.sessionHolder.session
        // The session is replaced with a copy rather than changed in place, so a count of 4
        // becomes a new session with 5.
        val session = current.copy(pageCount = current.pageCount + 1)
        reporter.sessionHolder.session = session
    }
}
