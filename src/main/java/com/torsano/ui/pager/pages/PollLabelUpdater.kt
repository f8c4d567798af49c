/*
 * Sets the label to the poll result's text when isPoll is true and the poll is ready, and clears
 * it to null in every other case.
 */
package com.torsano.ui.pager.pages

class PollLabelUpdater(private val viewModel: PollViewModel) {
    suspend operator fun invoke(isPoll: Boolean) {
            if (isPoll && viewModel.poll.isReady()) {
                viewModel.labelState.value = viewModel.poll.result.toString()
            }else{
                viewModel.labelState.value = null
            }
    }
}
