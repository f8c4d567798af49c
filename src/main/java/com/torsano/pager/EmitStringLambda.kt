/*
 * Emits the interaction name given at construction into the view model's interactionEvents each
 * time it is invoked.
 */
package com.torsano.pager

import kotlinx.coroutines.CoroutineScope

internal class EmitStringLambda(
  private val viewModel: StoryViewModel,
  private val interactionName: String
) {
  public suspend operator fun invoke(coroutineScope: CoroutineScope) {
    viewModel.interactionEvents.emit(interactionName)
  }
}
