package com.torsano.ui.pager.pages

import com.torsano.player.PlaybackProgressPoller
import com.torsano.player.PlayerController2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

/**
 * Kotlin lambda class
 * Implementation of the lambda expression
 * 
 * @param owner The view model whose player is polled
 */
internal class CoroutineScopeLambda(
    private val owner: PlayerPageViewModel
) : suspend (CoroutineScope) -> Unit {

    /**
     * Kotlin's invoke operator for the lambda expression
     * 
     * @param scope The CoroutineScope the lambda runs in
     * 
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // The scope argument is not used; polling runs in a scope of its own.
        val pollingLambda = PositionUpdateLambda(
            owner
        )
        // Throws ClassCastException if the player is not a PlayerController2.
        val player = owner.storytellerPlayer as PlayerController2
        // Suspends until the poller finishes, so this call returns only when polling stops.
        coroutineScope {
            PlaybackProgressPoller(
                20L,
                player
            ) { pollingLambda(it) }.run(this)
        }
    }
}
