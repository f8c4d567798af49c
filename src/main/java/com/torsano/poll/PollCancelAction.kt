/*
 * Acts as a cancellation callback that ignores the cause and stops the owner's selection animator.
 */
package com.torsano.poll

internal class PollCancelAction(private val owner: PollView) : (Throwable?) -> Unit
{
  override fun invoke(cause: Throwable?)
  {
    owner.selectionAnimator.end()
    owner.selectionAnimator.cancel()
  }
}
