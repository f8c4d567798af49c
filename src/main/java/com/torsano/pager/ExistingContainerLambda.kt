/*
 * Returns the clips controller manager's existing container for the screen's lazily created key,
 * which must be an AdsKey.
 */
package com.torsano.pager

import com.torsano.ads.AdsKey

internal class ExistingContainerLambda(private val screen: ChoiceScreen) :
    Function0<Any?> {
  public override operator fun invoke(): Any? {
    val controllerManager = screen.storytellerClipsControllerManager
    return controllerManager.existingContainerOf(screen.keyLazy.value as AdsKey)
  }
}
