package com.torsano.ui.pager.pages

import androidx.lifecycle.viewModelScope
import com.torsano.ads.QuizData
import com.torsano.ads.QuizQuestion
import com.torsano.ads.StorytellerDataSource
import com.torsano.domain.entities.quiz.Quiz
import com.torsano.domain.entities.quiz.QuizAnswer
import com.torsano.loading.LoadingManager
import com.torsano.pager.StoryPageViewModel
import com.torsano.player.PlayerController
import com.torsano.progress.PeriodicTicker
import com.torsano.components.ScopeContainer
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn

internal class QuizViewModel(
    loadingManager: LoadingManager,
    val playbackMode: String,
    dataSource: StorytellerDataSource,
    storyViewModel: StoryPageViewModel,
    storyId: String,
    pageId: String,
    scope: ScopeContainer,
    storytellerPlayer: PlayerController
) : CategoryFlags(dataSource, storyViewModel, storyId, pageId, scope, storytellerPlayer) {
    /**
     * Built during property initialisation, before init, so the ticker is already started and
     * unpaused before the flows below begin pausing it.
     */
    val timer = PeriodicTicker(viewModelScope).apply {
        // Duration in seconds becomes milliseconds, e.g. 15 gives 15000; the Long literal keeps
        // the product in Long.
        setDuration(page.duration * 1000L)
        start()
        setIsPaused(false)
        setOnCompletedListener(QuizTimerCompletedListener(storyViewModel, this, this@QuizViewModel, pageId))
    }
    /**
     * Must be set before init runs, because mutablePauseState() reads it there.
     */
    private val isPaused = MutableStateFlow(false)
    private val quiz: Quiz
    private val isSummary: Boolean
    private val quizData: QuizData
    private val question: QuizQuestion?
    private val answers: List<QuizAnswer>?
    private val questionCount: Int
    private val selectedAnswerId: MutableStateFlow<String?>?
    private val isCompleted: MutableStateFlow<Boolean>?
    private val results: MutableSharedFlow<*>

    init {
        // combine sources of interactions with the quiz, to know when the page is playing
        val isPlaying: StateFlow<Boolean> = mutablePauseState()
            .combine(userInteraction()) { paused, interacting ->
                !paused && !interacting
            }.stateIn(viewModelScope, SharingStarted.Eagerly, false)

        // The timer may run only while the page is playing and the story is neither held nor
        // swiped; Eagerly starts collecting at once, with false until the first combined value.
        val isTimerRunning: StateFlow<Boolean> = combine(
            isPlaying,
            storyViewModel.holdState(),
            storyViewModel.swipeState()
        ) { playing, held, swiping ->
            playing && !held && !swiping
        }.stateIn(viewModelScope, SharingStarted.Eagerly, false)

        quiz = page.engagementData.quiz
        val questionId = quiz.questionId
        isSummary = quiz.isSummary
        // Unknown quiz ids fall back to empty data, so question, answers and their flows can be
        // null below.
        quizData = quizManager.quizData[quiz.quizId] ?: QuizData.empty()
        question = quizData.questions[questionId]
        answers = question?.answers
        questionCount = quizData.questionCount
        selectedAnswerId = question?.selectedAnswerId
        isCompleted = question?.isCompleted
        results = quizData.results

        isTimerRunning.onEach { running : Boolean ->
            timer.setIsPaused(!running)
        }.launchIn(viewModelScope)

        isPlaying.onEach { playing : Boolean ->
            if(playing) {
                storytellerPlayer.play()
            }
            else {
                storytellerPlayer.pause()
            }
        }.launchIn(viewModelScope)

        // Showing results stores the pause state, but only non-summary pages also hold the timer.
        resultsShown().onEach { hasDisplayed: Boolean ->
            isPaused.value = hasDisplayed
            if (hasDisplayed && !isSummary) {
                timer.setIsPaused(true)
            }
        }.launchIn(viewModelScope)

        // When an interaction ends, the timer takes the stored pause state, so shown results keep
        // it held.
        userInteraction().onEach {
            if (!it) {
                timer.setIsPaused(isPaused.value)
            }
        }.launchIn(viewModelScope)

        // Any emission pauses the timer, whatever its value.
        results.onEach {
            timer.setIsPaused(true)
        }.launchIn(viewModelScope)
    }

    override fun pauseState(): StateFlow<Boolean> = isPaused

    // answers the question with an incorrect answer once its time has run out
    fun timeoutQuestion() {
        // Each check throws IllegalStateException if the id or the question is missing.
        val quizId = checkNotNull(quiz.quizId) { "timeoutQuestion quiz.quizId is null" }
        val questionId = checkNotNull(quiz.questionId) { "timeoutQuestion quiz.questionId is null" }
        val timedOutQuestion = checkNotNull(quizManager.quizData[quizId]?.questions?.get(questionId)) {
            "timeoutQuestion quizData[quizId].questions.get(questionId) is null"
        }
        timedOutQuestion.isTimedOut.value = true
        // Picks the first incorrect answer; throws if every answer is correct.
        val wrongAnswer = checkNotNull(timedOutQuestion.answers.firstOrNull { !it.isCorrect })
        quizManager.answerQuestion(story, page, quiz, wrongAnswer.id, playbackMode, dataSource)
    }

    fun mutablePauseState () : MutableStateFlow<Boolean> {
        return isPaused
    }
    fun isAnswered () : Boolean {
        // False when the question is absent, since both flows are then null.
        return selectedAnswerId?.value != null || isCompleted?.value == true
    }

    companion object
}
