/*
 * Runs one trivia game. The first game in the config whose triggers match the tone is fixed on the
 * first config update. After that, showQuestion and answer alternate, with each answer or timeout
 * moving questionIndex on. Once the index passes the last question, finish shows the score,
 * submits it through the activity's CUEScoreViewModel and broadcasts the result. questionIndex,
 * score and finished belong to the fragment, not the view, so a recreated view resumes at the
 * current question. onDestroy reports a game that started but did not finish as canceled.
 */
package com.selrodor.live.fragments

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.selrodor.live.CUETriviaBroadcastReceiver
import com.selrodor.live.R
import com.selrodor.live.model.CUEData
import com.selrodor.live.model.trivia.TriviaGame
import com.selrodor.live.utils.cue.CUESoundPool
import com.selrodor.live.utils.cue.CUEUtils
import com.selrodor.live.viewmodel.CUEScoreViewModel

/**
 * The trivia game of the tone: each question is open for its duration; a right answer scores a point. At the end
 * the score goes to the score server, the host app gets TRIVIA_COMPLETE (or TRIVIA_CANCELED when left early) and
 * the rank is shown when it comes.
 */
class CUETriviaGameFragment : CUEToneTriggerableFragment() {
    private var game: TriviaGame? = null
    private var cueData: CUEData? = null
    private var questionIndex = 0
    private var score = 0
    private var finished = false
    private var timer: CountDownTimer? = null
    private lateinit var questionLabel: TextView
    private lateinit var answers: LinearLayout
    private lateinit var statusLabel: TextView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.cue_fragment_trivia_game, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        questionLabel = view.findViewById(R.id.cue_trivia_question)
        answers = view.findViewById(R.id.cue_trivia_answers)
        statusLabel = view.findViewById(R.id.cue_trivia_status)
        // On a recreated view the current question restarts with its full duration, since
        // onDestroyView canceled its timer.
        if (game != null && !finished) showQuestion()
        // Called after the views are bound, because onCUEDataUpdate may show a question as soon as
        // config is delivered.
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onCUEDataUpdate(cueData: CUEData) {
        this.cueData = cueData
        // The game is picked only once; later updates just refresh cueData, which finish passes
        // along with the score.
        if (game != null) return
        val tone = tone ?: return
        game = cueData.services?.triviaGames?.firstOrNull { CUEUtils.hasTrigger(it, tone) } ?: return
        showQuestion()
    }

    private fun showQuestion() {
        // Past the last question, or with no questions at all, the game finishes; an empty game
        // scores 0 of 0.
        val question = game!!.questions.getOrNull(questionIndex) ?: return finish()
        questionLabel.text = question.question
        answers.removeAllViews()
        question.answers.orEmpty().forEachIndexed { index, text ->
            answers.addView(Button(requireContext()).apply {
                this.text = text
                setOnClickListener { answer(index) }
            })
        }
        // Local to each question, so the countdown sound plays at most once per question.
        var countdownPlayed = false
        timer = object : CountDownTimer(question.duration, TICK) {
            override fun onTick(millisUntilFinished: Long) {
                // Seconds are rounded up: 2500 ms left shows 3, and 400 ms shows 1.
                statusLabel.text = getString(R.string.cue_trivia_time_left, millisUntilFinished / 1000 + 1)
                if (millisUntilFinished <= COUNTDOWN_SOUND && !countdownPlayed) {
                    CUESoundPool.play(CUESoundPool.TRIVIA_COUNTDOWN, false)
                    countdownPlayed = true
                }
            }

            // A timeout answers with index -1, which matches no correct answer of 0 or more, so it
            // counts as wrong and moves on.
            override fun onFinish() = answer(-1)
        }.start()
    }

    private fun answer(index: Int) {
        // Cancelling the timer first means a tap and a timeout cannot both advance the same
        // question.
        timer?.cancel()
        CUESoundPool.stop()
        val right = index == game!!.questions[questionIndex].correctAnswer
        if (right) score++
        CUESoundPool.play(if (right) CUESoundPool.TRIVIA_ANSWER_CORRECT else CUESoundPool.TRIVIA_ANSWER_INCORRECT, false)
        questionIndex++
        showQuestion()
    }

    private fun finish() {
        finished = true
        val game = game!!
        val maxScore = game.questions.size
        questionLabel.text = getString(R.string.cue_trivia_score, score, maxScore)
        answers.removeAllViews()
        statusLabel.text = ""
        val activity = requireActivity()
        val scores = ViewModelProvider(activity, ViewModelProvider.AndroidViewModelFactory(activity.application))[CUEScoreViewModel::class.java]
        // The rank replaces the emptied status line whenever a non-null result arrives.
        scores.winnerResult.observe(viewLifecycleOwner) { result ->
            if (result != null) statusLabel.text = getString(R.string.cue_trivia_rank, result.rank, result.total)
        }
        scores.submitScore(cueData, game.service, true, game.service.id, score)
        broadcast(Intent(CUETriviaBroadcastReceiver.ACTION_TRIVIA_COMPLETE)
            .putExtra(CUETriviaBroadcastReceiver.EXTRA_TRIVIA_SCORE, score)
            .putExtra(CUETriviaBroadcastReceiver.EXTRA_TRIVIA_MAX_SCORE, maxScore))
    }

    override fun onDestroyView() {
        timer?.cancel()
        super.onDestroyView()
    }

    override fun onDestroy() {
        // Only a game that started and did not finish is reported as canceled.
        if (!finished && game != null) broadcast(Intent(CUETriviaBroadcastReceiver.ACTION_TRIVIA_CANCELED))
        super.onDestroy()
    }

    /**
     * Limited to the app's own package, so only its receivers get the result.
     */
    private fun broadcast(intent: Intent) = requireContext().sendBroadcast(intent.setPackage(requireContext().packageName))

    override fun isRunning() = !finished

    /** Back leaves the game, finished or not, for the light show: the rules under it would start it again. */
    override fun onBackPressedPopToLightShow() = true

    companion object {
        private const val TICK = 250L
        private const val COUNTDOWN_SOUND = 3000L

        @JvmStatic
        fun newInstance(args: Bundle) = CUETriviaGameFragment().apply { arguments = Bundle(args) }
    }
}
