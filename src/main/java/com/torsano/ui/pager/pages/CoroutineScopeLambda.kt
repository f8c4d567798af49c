package com.torsano.ui.pager.pages

import com.torsano.player.PlaybackProgressPoller
import com.torsano.player.PlayerImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

/**
 * Kotlin lambda class
 * Implementation of the lambda expression
 * 
 * @param owner The view model whose player is polled
 */
public class CoroutineScopeLambda(
    private val owner: StoryPageViewModel
) {

    /**
     * Kotlin's invoke operator for the lambda expression
     * 
     * @param scope The CoroutineScope the lambda runs in
     * 
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        // The scope argument is not used; polling runs in a scope of its own.
        val pollingLambda = PositionUpdateLambda(
            owner
        )
        // Throws ClassCastException if the player is not a PlayerImpl.
        val player = owner.player as PlayerImpl
        // Suspends until the poller finishes, so this call returns only when polling stops.
        coroutineScope(
            PlaybackProgressPoller(
                20L,
                player,
                pollingLambda,
                null
            )
        )
    }
}
