package com.torsano.content

import com.torsano.domain.entities.UserStatusStore
import com.torsano.domain.entities.pages.Page

/**
 * The user's read pages, poll and quiz answers and viewed clips, as UserStatusRepository keeps
 * them; handed around the graph as a Handler2.
 */
internal interface UserStatusHandler : Handler2 {
    fun getUserStatusStore(): UserStatusStore
    fun getSelectedAnswerIds(): Set<String>
    fun getSelectedAnswers(): Map<String, String?>
    fun addSharedClipId(clipId: String)
    fun markPageRead(pageId: String)
    fun markAnswerSelected(answerId: String)
    fun putSelectedAnswer(questionId: String, answerId: String?)
    fun applyUserStatus(pages: List<Page>): List<Page>
    fun getSharedClipIds(): Set<String>
    fun persist()
}
