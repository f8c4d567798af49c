/*
 * Holds the user's read page ids, poll answer ids, quiz answers by question id and shared clip ids
 * in memory, all seeded from the preference store at construction. Each override is @Synchronized
 * on the instance, getters return copies, and mutators change only memory. applyUserStatus
 * overlays this state onto pages, and persist writes a snapshot back.
 */
package com.torsano.content

import com.torsano.domain.entities.UserStatusStore
import com.torsano.domain.entities.pages.Page
import com.torsano.remote.dtos.PageType
import com.torsano.preferences.PreferenceService
import com.torsano.preferences.Store
import com.torsano.remote.dtos.ReadStatus

/**
 * @suppress
 * This is Thread Safe.
 */
internal class UserStatusRepository(
    private val readStatusService: Store,
    inMemoryClipLikeService: Cache2,
    inMemoryClipShareService: Registry
) : UserStatusHandler {

    /**
     * Each field reads the store again through a cast to PreferenceService, which throws
     * ClassCastException if the Store is any other type.
     */
    internal val readPageIds =
        (readStatusService as PreferenceService).getUserStatusStore().readPagesStore.toHashSet()

    internal val selectedAnswerIds =
        (readStatusService as PreferenceService).getUserStatusStore().pollAnswerStore.toHashSet()

    /**
     * The quiz answer and viewed clip stores may be null and then start empty; a question mapped
     * to null stays as a key.
     */
    internal val selectedAnswers =
        (readStatusService as PreferenceService).getUserStatusStore().quizAnswerStore
            ?.toMutableMap() ?: mutableMapOf()

    internal val sharedClipIds =
        (readStatusService as PreferenceService).getUserStatusStore().viewedClipsStore
            ?.toMutableSet() ?: mutableSetOf()

    /**
     * The snapshot has version 2 and copied collections, so later mutations do not change a
     * returned or persisted value.
     */
    @Synchronized
    override fun getUserStatusStore(): UserStatusStore = UserStatusStore(
        version = 2,
        readPagesStore = this.readPageIds.toSet(),
        pollAnswerStore = this.selectedAnswerIds.toSet(),
        quizAnswerStore = this.selectedAnswers.toMap(),
        viewedClipsStore = this.sharedClipIds.toSet()
    )

    @Synchronized
    override fun getSelectedAnswerIds(): Set<String> {
        return this.selectedAnswerIds.toSet()
    }

    @Synchronized
    override fun getSelectedAnswers(): Map<String, String?> {
        return this.selectedAnswers.toMap()
    }

    @Synchronized
    override fun addSharedClipId(clipId: String) {
        this.sharedClipIds.add(clipId)
    }

    @Synchronized
    override fun markPageRead(pageId: String) {
        readPageIds.add(pageId)
    }

    @Synchronized
    override fun markAnswerSelected(answerId: String) {
        selectedAnswerIds.add(answerId)
    }

    /**
     * A null answerId still records the question, and applyUserStatus reads that as a wrong
     * selection.
     */
    @Synchronized
    override fun putSelectedAnswer(questionId: String, answerId: String?) {
        this.selectedAnswers[questionId] = answerId
    }

    @Synchronized
    override fun applyUserStatus(pages: List<Page>): List<Page> =
        pages.map {
            // Read status comes only from membership in readPageIds and replaces whatever status
            // the page had.
            it.copy(
                readStatus =
                if (readPageIds.contains(it.id)) {
                    ReadStatus.READ
                } else {
                    ReadStatus.UNREAD
                }
            ).let { page ->
                when (page.type) {
                    PageType.QUIZ -> {
                        val quiz = page.engagementData.quiz

                        // A non-null stored answer sets isCorrect and selects the answer with that
                        // id. A key mapped to null sets wrongSelected and selects nothing. For
                        // example, {q1=null} gives isCorrect false and wrongSelected true, and a
                        // missing q1 gives false for both.
                        page.copy(engagementData = page.engagementData.copy(quiz =
                        quiz.copy(
                            isCorrect = selectedAnswers.toMap()[quiz.questionId] != null,
                            wrongSelected =
                            selectedAnswers.toMap()[quiz.questionId] == null
                                    && selectedAnswers.toMap()
                                .containsKey(quiz.questionId),
                            answers = quiz.answers.map { answer ->
                                answer.copy(
                                    isSelected = selectedAnswers.toMap()[quiz.questionId] == answer.id
                                )
                            }
                        )
                        ))
                    }

                    PageType.POLL -> {
                        val poll = page.engagementData.poll
                        // The selection is the first of this poll's answer ids that is found in
                        // selectedAnswerIds, or null if none is.
                        page.copy(engagementData = page.engagementData.copy(poll = poll.copy(
                            selectedAnswerId =
                            poll.answers.map { answer -> answer.id }
                                .intersect(selectedAnswerIds).firstOrNull()
                        )
                        ))
                    }

                    else -> page
                }
            }
        }

    @Synchronized
    override fun getSharedClipIds(): Set<String> {
        return this.sharedClipIds.toSet()
    }

    /**
     * In-memory changes reach the preference store only when this runs.
     */
    @Synchronized
    override fun persist() {
        (readStatusService as PreferenceService).setUserStatusStore(getUserStatusStore())
    }

}
