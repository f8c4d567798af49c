/*
 * Accepts any ActionType and does nothing with it.
 */
package com.torsano.categorydetails

import com.torsano.support.ActionType

object NoOpStateConsumer : (ActionType) -> Unit {
    override fun invoke(actionType: ActionType) {}
}
