/*
 * Reads the fake-clip flag from a ChoiceScreen's arguments and returns false when the flag is
 * absent.
 */
package com.torsano.pager

internal class ClipIsFakeArgReader(
    private val fragment: ChoiceScreen,
) : Function0<Boolean> {

    override fun invoke(): Boolean {
        return fragment.requireArguments().getBoolean("ARG_CLIP_IS_FAKE", false)
    }
}
