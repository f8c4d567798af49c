/*
 * Returns Quiz.EMPTY each time and builds no new quiz itself.
 */
package com.torsano.quizdefaults;

import com.torsano.domain.entities.quiz.Quiz;

public final class QuizDefaults {
    public static Quiz emptyQuiz() {
        return Quiz.EMPTY;
    }

}
