package com.torsano.ui.pager.pages

import androidx.lifecycle.viewModelScope
import com.torsano.ads.QuizData
import com.torsano.ads.QuizQuestion
import com.torsano.ads.StorytellerDataSource
import com.torsano.domain.entities.quiz.Quiz
import com.torsano.domain.entities.quiz.QuizAnswer
import com.torsano.pager.StoryPageViewModel
import com.torsano.player.PlayerController
import com.torsano.progress.PeriodicTicker
import com.torsano.components.ScopeContainer
import com.torsano.support.ImagePreloader
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn

internal class QuizViewModel(
    loadingManager: ImagePreloader,
    val playbackMode: String,
    dataSource: StorytellerDataSource,
    storyViewModel: StoryPageViewModel,
    storyId: String,
    pageId: String,
    scope: ScopeContainer,
    storytellerPlayer: PlayerController
) : StoryPageViewModel2(dataSource, storyViewModel, storyId, pageId, scope, storytellerPlayer) {
    /**
     * Built during property initialisation, before init, so the ticker is already started and
     * unpaused before the flows below begin pausing it.
     */
    val timer = PeriodicTicker(viewModelScope).apply {
        // Duration in seconds becomes milliseconds, e.g. 15 gives 15000; the Long literal keeps
        // the product in Long.
        total = page.duration * 1000L
        reset()
        setEnabled(true)
        callback = ProgressTickAction(storyViewModel, this, this@QuizViewModel, pageId)
    }
    /**
     * Must be set before init runs, because mutablePauseState() reads it there.
     */
    private val isPaused = MutableStateFlow(false)
    /**
     * True while the user is touching the quiz, set by the quiz UI. Declared before init, which reads it.
     */
    val isInteracting = MutableStateFlow(false)

    override val contentState: StateFlow<Boolean>
    val quiz: Quiz
    val isSummary: Boolean
    private val quizData: QuizData
    private val question: QuizQuestion?
    private val answers: List<QuizAnswer>?
    private val questionCount: Int
    val selectedAnswerId: MutableStateFlow<String?>?
    val isCompleted: MutableStateFlow<Boolean>?
    val answered: MutableSharedFlow<*>

    init {
        // combine sources of interactions with the quiz, to know when the page is playing
        val isPlaying: StateFlow<Boolean> = mutablePauseState()
            .combine(userInteraction()) { paused, interacting ->
                !paused && !interacting
            }.stateIn(viewModelScope, SharingStarted.Eagerly, false)
        contentState = isPlaying

        // The timer may run only while the page is playing and the story is neither held nor
        // swiped; Eagerly starts collecting at once, with false until the first combined value.
        val isTimerRunning: StateFlow<Boolean> = combine(
            isPlaying,
            storyViewModel.playbackTracker.isOnHold,
            storyViewModel.storyPagerViewModel.isPausedFlow
        ) { playing, held, swiping ->
            playing && !held && !swiping
        }.stateIn(viewModelScope, SharingStarted.Eagerly, false)

        quiz = page.engagementData.quiz
        val questionId = quiz.questionId
        isSummary = quiz.isSummary
        // Unknown quiz ids fall back to empty data, so question, answers and their flows can be
        // null below.
        quizData = dataModel.quizData[quiz.quizId] ?: QuizData.EMPTY
        question = quizData.questions[questionId]
        answers = question?.answers
        questionCount = quizData.questionCount
        selectedAnswerId = question?.answered
        isCompleted = question?.timeOut
        answered = quizData.onAnswerProvided

        isTimerRunning.onEach(QuizVisibilityCollector(this)).launchIn(viewModelScope)

        isPlaying.onEach { playing : Boolean ->
            if(playing) {
                storytellerPlayer.play()
            }
            else {
                storytellerPlayer.setPlaying(null, false)
            }
        }.launchIn(viewModelScope)

        // Showing results stores the pause state, but only non-summary pages also hold the timer.
        resultsShown().onEach { hasDisplayed: Boolean ->
            isPaused.value = hasDisplayed
            if (hasDisplayed && !isSummary) {
                timer.setEnabled(false)
            }
        }.launchIn(viewModelScope)

        // When an interaction ends, the timer takes the stored pause state, so shown results keep
        // it held.
        userInteraction().onEach {
            if (!it) {
                timer.setEnabled(!isPaused.value)
            }
        }.launchIn(viewModelScope)

        // Any emission pauses the timer, whatever its value.
        answered.onEach {
            timer.setEnabled(false)
        }.launchIn(viewModelScope)
    }

    fun pauseState(): StateFlow<Boolean> = isPaused

    // answers the question with an incorrect answer once its time has run out
    fun timeoutQuestion() {
        // Each check throws IllegalStateException if the id or the question is missing.
        val quizId = checkNotNull(quiz.quizId) { "timeoutQuestion quiz.quizId is null" }
        val questionId = checkNotNull(quiz.questionId) { "timeoutQuestion quiz.questionId is null" }
        val timedOutQuestion = checkNotNull(dataModel.quizData[quizId]?.questions?.get(questionId)) {
            "timeoutQuestion quizData[quizId].questions.get(questionId) is null"
        }
        timedOutQuestion.timeOut.value = true
        // Picks the first incorrect answer; throws if every answer is correct.
        val wrongAnswer = checkNotNull(timedOutQuestion.answers.firstOrNull { !it.isCorrect })
        dataModel.answerQuizQuestion(story, page, quiz, wrongAnswer.id, playbackMode, dataSource)
    }

    fun userInteraction(): StateFlow<Boolean> = isInteracting

    /**
     * Results show once the question is answered or has timed out; a summary page has no question
     * and shows its score at once.
     */
    fun resultsShown(): Flow<Boolean> =
        if (selectedAnswerId == null || isCompleted == null) flowOf(isSummary)
        else selectedAnswerId.combine(isCompleted) { answerId, timedOut -> answerId != null || timedOut }

    /**
     * True once the background image has loaded or failed, so a failed image never stalls the quiz.
     */
    val imageLoaded = MutableStateFlow(false)

    fun onBackgroundLoaded() {
        imageLoaded.value = true
    }

    /**
     * Runs the timer again when it is stopped and no shown result holds it.
     */
    fun startIfIdle() {
        if (!timer.isEnabled && !isPaused.value) timer.setEnabled(true)
    }

    /**
     * A blocked navigation on an unanswered quiz restarts an idle timer, so the question still
     * times out.
     */
    fun onNavigationIntercepted() = startIfIdle()

    fun mutablePauseState () : MutableStateFlow<Boolean> {
        return isPaused
    }
    fun isAnswered () : Boolean {
        // False when the question is absent, since both flows are then null.
        return selectedAnswerId?.value != null || isCompleted?.value == true
    }

    companion object
}
