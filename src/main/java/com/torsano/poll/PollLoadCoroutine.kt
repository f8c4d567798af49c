/*
 * Suspending callable that waits on the owner's selection animation.
 */
package com.torsano.poll

internal class PollLoadCoroutine(private val owner: PollView) {
  suspend operator fun invoke() {
    owner.awaitSelectionAnimation()
  }
}
