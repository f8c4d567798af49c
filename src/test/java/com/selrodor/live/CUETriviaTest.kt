/*
 * Drives trivia games through the SDK's main activity. A tone from the served config opens the
 * rules screen, the rules give way to timed questions, and the result is broadcast to the app
 * while a stub score server answers with the rank shown in the status line. Timers are advanced
 * with idleFor on the main looper's virtual clock, and idleUntil waits for work that runs on other
 * threads. The second test leaves a running game for another fragment and comes back, to check
 * that the game resumes and is not canceled.
 */
package com.selrodor.live

import android.content.Context
import android.content.IntentFilter
import android.os.Looper
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.selrodor.live.broadcast.CUEBroadcastToneReceiver
import com.selrodor.live.fragments.CUETriviaGameFragment
import com.selrodor.live.fragments.CUETriviaInstructionsFragment
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.CueScoreServer

@RunWith(RobolectricTestRunner::class)
class CUETriviaTest {

    @Test
    fun triviaShowsTheRulesThenQuestionsAndSubmitsTheScore() {
        val app = RuntimeEnvironment.getApplication()
        val results = mutableListOf<Pair<Int, Int>>()
        // Registered for the completion action only, the receiver records each (score, maxScore)
        // pair, so a second completion would show up in the list asserted below.
        app.registerReceiver(object : CUETriviaBroadcastReceiver() {
            override fun onTriviaComplete(score: Int, maxScore: Int) { results.add(score to maxScore) }
            override fun onTriviaCanceled() {}
        }, IntentFilter(CUETriviaBroadcastReceiver.ACTION_TRIVIA_COMPLETE), Context.RECEIVER_NOT_EXPORTED)
        CueScoreServer(0).use { scores ->
            System.setProperty("cue.score.url", scores.baseUrl())
            // Two questions of 5000 ms each; correctAnswer indexes answers from zero, so question
            // one is won by the second entry and question two by the first.
            serveConfig("""{"services": {"triviaGames": [{"service": {"id": 9, "triggers": [{"symbol": "trivia-1"}]},
                "rulesDisplayDuration": 2000, "rulesTitle": "Rules", "questions": [
                {"question": "Home colour?", "answers": ["Red", "Blue"], "correctAnswer": 1, "duration": 5000},
                {"question": "Founded?", "answers": ["1989", "1999"], "correctAnswer": 0, "duration": 5000}]}]}}""").use {
                CUEInit.initialize(app, API_KEY)
                val activity = Robolectric.buildActivity(CUEMainActivity::class.java).setup().get()
                idleUntil { app.fileList().contains("CUEDataV2.json") }
                fun screen() = activity.supportFragmentManager.findFragmentById(R.id.cue_content)

                CUEBroadcastToneReceiver.sendTone(app, "trivia-1")
                idleUntil { screen() is CUETriviaInstructionsFragment }
                idleUntil { activity.findViewById<TextView>(R.id.instructionalview_title)?.text == "Rules" }
                // 2500 ms of virtual time passes the 2000 ms rulesDisplayDuration, which moves the
                // game on from the rules screen.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500))
                idleUntil { screen() is CUETriviaGameFragment }
                assertEquals("Home colour?", activity.findViewById<TextView>(R.id.cue_trivia_question).text)
                // Tapping child 1 matches correctAnswer 1 and scores a point; the next question
                // appears at once, which the following assertion checks without idling.
                activity.findViewById<LinearLayout>(R.id.cue_trivia_answers).getChildAt(1).performClick()
                assertEquals("Founded?", activity.findViewById<TextView>(R.id.cue_trivia_question).text)
                // The second question runs out of time.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5500))
                idleUntil { results.isNotEmpty() }
                // One right answer and one timeout out of two questions give score 1 of maximum 2.
                assertEquals(listOf(1 to 2), results)
                // The status text is filled only after the score server answers, hence this wait
                // before reading it.
                idleUntil { activity.findViewById<TextView>(R.id.cue_trivia_status).text.isNotEmpty() }
                assertEquals("You are number 1 of 1", activity.findViewById<TextView>(R.id.cue_trivia_status).text.toString())
                // Back on the finished game goes to the SDK's main screen, not to the rules that would start it again.
                activity.onBackPressedDispatcher.onBackPressed()
                shadowOf(Looper.getMainLooper()).idle()
                assertEquals(0, activity.supportFragmentManager.backStackEntryCount)
            }
        }
    }

    @Test
    fun aGameLeftForAnotherScreenShowsItsQuestionAgainOnReturnAndIsNotCanceled() {
        val app = RuntimeEnvironment.getApplication()
        var canceled = false
        // Only the cancel action is listened for, so canceled turns true only if the SDK
        // broadcasts it while the game is away.
        app.registerReceiver(object : CUETriviaBroadcastReceiver() {
            override fun onTriviaComplete(score: Int, maxScore: Int) {}
            override fun onTriviaCanceled() { canceled = true }
        }, IntentFilter(CUETriviaBroadcastReceiver.ACTION_TRIVIA_CANCELED), Context.RECEIVER_NOT_EXPORTED)
        serveConfig("""{"services": {"triviaGames": [{"service": {"id": 9, "triggers": [{"symbol": "trivia-1"}]},
            "rulesDisplayDuration": 2000, "rulesTitle": "Rules", "questions": [
            {"question": "Home colour?", "answers": ["Red", "Blue"], "correctAnswer": 1, "duration": 5000}]}]}}""").use {
            CUEInit.initialize(app, API_KEY)
            val activity = Robolectric.buildActivity(CUEMainActivity::class.java).setup().get()
            idleUntil { app.fileList().contains("CUEDataV2.json") }
            CUEBroadcastToneReceiver.sendTone(app, "trivia-1")
            // 2500 ms lets the 2000 ms rules screen finish before the check for the game fragment.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500))
            idleUntil { activity.supportFragmentManager.findFragmentById(R.id.cue_content) is CUETriviaGameFragment }

            // A blank Fragment replaces the game in the same container and goes on the back stack,
            // so the game's view is torn down as when the user moves to another screen.
            activity.supportFragmentManager.beginTransaction().replace(R.id.cue_content, Fragment()).addToBackStack(null).commit()
            shadowOf(Looper.getMainLooper()).idle()
            activity.supportFragmentManager.popBackStack()
            shadowOf(Looper.getMainLooper()).idle()
            // popBackStack brings the game fragment back, and its rebuilt view must show the same
            // unanswered question.
            assertEquals("Home colour?", activity.findViewById<TextView>(R.id.cue_trivia_question).text)
            assertFalse(canceled)
        }
    }
}
