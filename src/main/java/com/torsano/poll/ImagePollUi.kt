package com.torsano.poll

import com.torsano.R
import com.torsano.binding.PollImageBinding

/**
 * The poll whose answers are images.
 */
internal class ImagePollUi(binding: PollImageBinding) : CardsPollUi(
    binding.root,
    CardViewsLambda(binding)(),
    AnswerItemsLambda(binding)(),
    listOf(binding.storytellerPollSpace1, binding.storytellerPollSpace2, binding.storytellerPollSpace3, binding.storytellerPollSpace4),
    binding.storytellerPollItemFooterThanks,
    binding.storytellerPollItemFooterSeeResults,
    binding.storytellerPollItemFooterVoteCount,
    binding.storytellerPollAnswerSelector,
    binding.storytellerPollAnswerSelectorBackground,
    R.animator.storyteller_selection_scale_image,
)
