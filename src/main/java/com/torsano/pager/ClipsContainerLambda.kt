/*
 * Function object that asks the owner's controller manager for the existing container matching the
 * owner's id and returns it, which may be null.
 */
package com.torsano.pager

import com.torsano.ui.list.clips.StorytellerClipsControllerManager

@JvmInline
@Suppress("ConvertLambdaToReference")
internal value class ClipsContainerLambda(private val owner: ClipsState) : () -> Any? {
    /**
     * The cast throws ClassCastException if controllerManager holds another type.
     */
    override fun invoke(): Any? = (owner.controllerManager.value as StorytellerClipsControllerManager)
        .existingContainerOf(owner.id)
}
