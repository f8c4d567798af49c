/*
 * Reads ARG_CLIP_IS_EMBEDDED from the fragment's arguments, false if absent; requireArguments
 * throws without a bundle.
 */
package com.torsano.pager

internal class IsEmbeddedArgFromActivity(
    private val fragment: ChoiceScreen
) : Function0<Boolean> {
    override fun invoke(): Boolean =
        fragment.requireArguments().getBoolean("ARG_CLIP_IS_EMBEDDED", false)
}
