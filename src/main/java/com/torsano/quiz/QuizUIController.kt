/*
 * Runs the quiz page's overlay from the quiz view model. start makes the overlay container
 * visible, then bind fills whichever of the question or summary layouts is set. For a question,
 * each card shows the quiz answer at its position, and a tap records that answer through the data
 * model. A later bind, once the view model's selected answer is set, shows the result tags and
 * removes the card click listeners. For the summary, the score counts the correct answers stored
 * for this quiz, and the share container shares the current page.
 */
package com.torsano.quiz

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import com.torsano.R
import com.torsano.binding.EngagementFragmentBinding
import com.torsano.binding.StorytellerQuizUiBinding
import com.torsano.binding.StorytellerQuizUiSummaryBinding
import com.torsano.context.ThemeResolver
import com.torsano.ui.pager.pages.QuizViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * The quiz page's overlay: a question with its answers, or the quiz's summary. Exactly one of
 * quizBinding and summaryBinding is set before bind runs.
 */
internal class QuizUIController(
    val binding: EngagementFragmentBinding,
    val quizViewModel: QuizViewModel,
    val theme: ThemeResolver,
    val scope: CoroutineScope,
) {
    val inflater: LayoutInflater = LayoutInflater.from(binding.root.context)
    val host: ViewGroup = binding.overlayContainer
    var summaryBinding: StorytellerQuizUiSummaryBinding? = null
    var quizBinding: StorytellerQuizUiBinding? = null
    var onCloseRequested: () -> Unit = {}

    /**
     * Shows the question's answers, and once one is picked the right one and, if another was picked, that
     * wrong one; or the summary's score.
     */
    fun bind() {
        val context = host.context
        val quiz = quizViewModel.quiz
        val colors = theme.resolveTheme(context).engagementUnits.triviaQuiz
        quizBinding?.run {
            // A null selection means no answer yet: both tags stay hidden and every shown card
            // stays clickable.
            val selected = quizViewModel.selectedAnswerId?.value
            cards.forEachIndexed { index, card ->
                val answer = quiz.answers.getOrNull(index)
                // Cards past the quiz's answers are hidden; with four cards and three answers,
                // getOrNull(3) is null and the fourth card is hidden.
                card.visibility = if (answer == null) View.GONE else View.VISIBLE
                if (answer == null) return@forEachIndexed
                val option = options[index]
                option.findViewById<AppCompatTextView>(R.id.storyteller_quiz_answer).text = answer.text
                val correctTag = option.findViewById<View>(R.id.storyteller_quiz_correct_tag)
                val incorrectTag = option.findViewById<View>(R.id.storyteller_quiz_incorrect_tag)
                correctTag.setBackgroundColor(colors.correctColor)
                incorrectTag.setBackgroundColor(colors.incorrectColor)
                // After any pick, the correct answer is always tagged. A wrong pick therefore
                // shows two tags: correct on the right answer and incorrect on the picked one.
                correctTag.visibility = if (selected != null && answer.isCorrect) View.VISIBLE else View.GONE
                incorrectTag.visibility = if (selected == answer.id && !answer.isCorrect) View.VISIBLE else View.GONE
                // A question takes one answer only.
                card.setOnClickListener(if (selected != null) null else View.OnClickListener { answer(answer.id) })
            }
            // position counts from zero, so the first question shows as 1.
            questionCount.text = context.getString(R.string.storyteller_quiz_question_counter, quiz.position + 1)
            questionCountOf.text = context.getString(R.string.storyteller_quiz_question_counter_of, quiz.questionCount)
        }
        summaryBinding?.run {
            // A quiz with no stored data scores 0 of questionCount.
            val correct = quizViewModel.dataModel.quizData[quiz.quizId]?.countCorrectAnswers() ?: 0
            finalScore.text = context.getString(R.string.storyteller_quiz_summary_final_score_pattern, correct, quiz.questionCount)
            shareContainer.setOnClickListener { quizViewModel.storyViewModel.shareCurrentPage(true) }
        }
    }

    fun show() {
        host.visibility = View.VISIBLE
    }

    /**
     * The overlay is made visible before it is filled from the view model's current state.
     */
    fun start() {
        show()
        bind()
    }

    /**
     * The view model's story, page, playback mode and data source go along with the quiz and the
     * picked id. The cards show the result only when bind runs again.
     */
    private fun answer(answerId: String) = with(quizViewModel) {
        dataModel.answerQuizQuestion(story, page, quiz, answerId, playbackMode, dataSource)
    }
}
