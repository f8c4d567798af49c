/*
 * Composable wrapper that passes its content lambda and optional fallback lambda to the screen's
 * show.
 */
package com.torsano.pager

import androidx.compose.runtime.Composable

internal class ComposeInvokeLambda(
  private val screen: ChoiceScreen,
  private val content: () -> Unit,
  private val fallback: (() -> Unit?)?
) {
  @Composable
  public operator fun invoke() {
    screen.show(content, fallback)
  }
}
