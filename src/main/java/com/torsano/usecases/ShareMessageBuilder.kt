/*
 * Builds share text from cached sharing instructions. Poll pages use a poll template chosen by
 * vote state, quiz pages the quiz template with a score, and other pages the email or default
 * template.
 */
package com.torsano.usecases

import com.torsano.ads.StoriesDataModel
import com.torsano.domain.entities.pages.Page
import com.torsano.remote.dtos.PageType
import com.torsano.settings2.LocalSettingsStore
import com.torsano.settings2.SettingsSource

/** Builds the text/email share prefill by substituting `[TOKEN]`s in the sharing instructions from settings. */
class ShareMessageBuilder(
        val settingsRepository: SettingsSource,
        val storiesDataModel: StoriesDataModel,
) {
    fun buildShareText(storyTitle: String, storyLink: String, page: Page, addEncryptedPollId: Boolean): String {
        // The cast throws unless the source is a LocalSettingsStore. Null settings or instructions
        // give the title, a blank line and the link.
        val instructions = (settingsRepository as LocalSettingsStore).getCachedSettings()?.sharingInstructions
                ?: return "$storyTitle\n\n$storyLink"

        if (page.type == PageType.POLL) {
            val poll = page.engagementData.poll
            // Takes the vote map while holding the data model's lock.
            val pollVotes = synchronized(storiesDataModel) { storiesDataModel.pollVotes }
            val pollAnswerId = pollVotes[page.id]?.answerId?.value
            // A missing vote, or an id matching no answer, gives an empty answer title.
            val answerTitle = poll.answers.find { it.id == pollAnswerId }?.title ?: ""
            val template = if (addEncryptedPollId) {
                if (pollAnswerId != null) instructions.poll.emailAnswered else instructions.poll.emailUnanswered
            } else {
                if (pollAnswerId != null) instructions.poll.answered else instructions.poll.unanswered
            }
            // [POLLANSWERID] is filled inside the link before [LINK] is substituted. For example,
            // link "s?a=[POLLANSWERID]" with answer id 7 becomes "s?a=7", and an unanswered poll
            // leaves it empty.
            return template
                    .replace("[POLLQUESTION]", poll.question)
                    .replace("[POLLANSWER]", answerTitle)
                    .replace("[LINK]", storyLink.replace("[POLLANSWERID]", pollAnswerId ?: ""))
        }

        if (page.type == PageType.QUIZ) {
            val quiz = page.engagementData.quiz
            val quizParticipation = storiesDataModel.quizData[quiz.quizId]
            // A quiz with no participation data gets an empty score and a null quizId gives an
            // empty id.
            return instructions.quiz
                .replace("[LINK]", storyLink)
                .replace("[TRIVIAQUIZSCORE]", quizParticipation?.countCorrectAnswers()?.toString() ?: "")
                .replace("[TRIVIAQUIZTITLE]", quiz.title)
                .replace("[TRIVIAQUIZID]", quiz.quizId ?: "")
        }

        // For pages that are neither polls nor quizzes, addEncryptedPollId still selects the email
        // template.
        val template = if (addEncryptedPollId) instructions.email else instructions.`default`
        return template
            .replace("[STORYTITLE]", storyTitle)
            .replace("[LINK]", storyLink)
    }

    companion object
}
