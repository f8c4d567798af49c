package com.torsano.poll

import com.torsano.R
import com.torsano.binding.PollImageBinding

/**
 * The poll whose answers are text.
 */
internal class TextPollUi(binding: PollImageBinding) : CardsPollUi(
    binding.root,
    listOf(binding.card1, binding.card2, binding.card3, binding.card4),
    listOf(binding.cardHolder1, binding.cardHolder2, binding.cardHolder3, binding.cardHolder4).map { AnswerItem(it) },
    listOf(binding.storytellerPollSpace1, binding.storytellerPollSpace2, binding.storytellerPollSpace3, binding.storytellerPollSpace4),
    binding.storytellerPollItemFooterThanks,
    binding.storytellerPollItemFooterSeeResults,
    binding.storytellerPollItemFooterVoteCount,
    binding.storytellerPollAnswerSelector,
    binding.storytellerPollAnswerSelectorBackground,
    R.animator.storyteller_selection_scale_text,
)
