/*
 * On each call, reads the lazily held controller manager and returns its existing container for
 * the owner's scope.
 */
package com.torsano.pager

import com.torsano.ui.list.clips.StorytellerClipsControllerManager

internal class ExistingContainerProvider2(private val owner: ClipDetailViewModel) : () -> Any? {
  override fun invoke(): Any? = (owner.stateOwnerLazy.value as StorytellerClipsControllerManager).existingContainerOf(owner.scope)
}
