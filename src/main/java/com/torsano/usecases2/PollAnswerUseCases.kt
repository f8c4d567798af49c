/*
 * Groups a status repository holder with an analytics tracker; no behaviour.
 */
package com.torsano.usecases2

import com.torsano.analytics3.AnalyticsTracker2

class PollAnswerUseCases(
    val savePollAnswerUseCase: StatusRepoHolder,
    val storyAnalyticsUsecases: AnalyticsTracker2
)
