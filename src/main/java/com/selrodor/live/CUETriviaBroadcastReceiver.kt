/*
 * Turns trivia broadcast intents into calls on two abstract callbacks: onReceive matches the
 * intent action against the companion constants and, on completion, reads the two score extras
 * before calling onTriviaComplete. Subclasses supply both handlers.
 */
package com.selrodor.live

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * A broadcast receiver for CUE trivia broadcast intents
 */
abstract class CUETriviaBroadcastReceiver : BroadcastReceiver() {

    companion object {
        const val ACTION_TRIVIA_COMPLETE = "com.selrodor.live.TRIVIA_COMPLETE"
        const val ACTION_TRIVIA_CANCELED = "com.selrodor.live.TRIVIA_CANCELED"
        const val EXTRA_TRIVIA_SCORE = "extra:score"
        const val EXTRA_TRIVIA_MAX_SCORE = "extra:max_score"
    }

    override fun onReceive(context: Context, intent: Intent) {
        // Any other action matches no branch and is ignored.
        when (intent.action) {
            ACTION_TRIVIA_COMPLETE -> {
                // A missing extra defaults to 0, so a completion intent without scores reports 0
                // out of 0.
                val score = intent.getIntExtra(EXTRA_TRIVIA_SCORE, 0)
                val maxScore = intent.getIntExtra(EXTRA_TRIVIA_MAX_SCORE, 0)
                onTriviaComplete(score, maxScore)
            }
            ACTION_TRIVIA_CANCELED -> onTriviaCanceled()
        }
    }

    /**
     * Trivia successfully completed
     */
    abstract fun onTriviaComplete(score: Int, maxScore: Int)

    /**
     * Trivia canceled
     */
    abstract fun onTriviaCanceled()
}
