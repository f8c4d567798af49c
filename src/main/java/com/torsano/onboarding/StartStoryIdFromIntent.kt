/*
 * Reads the required ARG_STORY_ID string extra from the activity's intent; a missing extra throws
 * IllegalArgumentException instead of returning null.
 */
package com.torsano.onboarding

import com.torsano.ui.onboarding.OnboardingActivity

internal class StartStoryIdFromIntent(
    private val activity: OnboardingActivity,
) : () -> String {
    override fun invoke(): String {
        return activity.intent.getStringExtra("ARG_STORY_ID") ?: throw IllegalArgumentException("Intent missing required extra: [storyId] ARG_STORY_ID")
    }
}
