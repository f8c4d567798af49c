/*
 * Same shape as PollAnswerUseCases: status holder plus analytics tracker.
 */
package com.torsano.usecases2

import com.torsano.analytics3.AnalyticsTracker2

class QuizAnswerUseCases(
    val saveQuizAnswerUseCase: StatusRepoHolder,
    val storyAnalyticsUsecases: AnalyticsTracker2
)
