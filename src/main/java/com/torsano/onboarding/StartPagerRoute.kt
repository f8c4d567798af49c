/*
 * BaseState value holding one start story id; as a data class, it compares by value.
 */
package com.torsano.onboarding

internal data class StartPagerRoute(
    val startStoryId: String
) : BaseState()
