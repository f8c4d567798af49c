/*
 * Holds the interaction callback that PageReadTracker casts to ActivityReporter.
 */
package com.torsano.usecases2

import com.torsano.interaction.InteractionCallback

class InteractionServiceHolder(
    val interactionService: InteractionCallback
)
