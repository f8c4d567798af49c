/*
 * Holds only a status handler and defines no behaviour of its own.
 */
package com.torsano.usecases2

import com.torsano.content.Handler2

class SaveQuizAnswerUseCase(
    val statusRepo: Handler2
)
