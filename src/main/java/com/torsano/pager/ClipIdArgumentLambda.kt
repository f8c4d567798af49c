/*
 * Supplies the clip id from the fragment's arguments, throwing IllegalArgumentException when
 * ARG_CLIP_ID is absent.
 */
package com.torsano.pager

class ClipIdArgumentLambda(val fragment: ChoiceScreen) : Function0<String> {
    override fun invoke(): String {
        val bundle = fragment.requireArguments()
        return requireNotNull(bundle.getString("ARG_CLIP_ID")) {
            "Bundle missing required extra: [clipId] ARG_CLIP_ID"
        }
    }
}
