package com.torsano.poll

import com.torsano.binding.PollOptionBinding

/**
 * One poll answer over its option views: the answer text (title), its percentage (subtitle), the
 * percentage bar (divider, whose end follows guideline) and, for image polls, the answer image.
 */
internal class AnswerItem(private val option: PollOptionBinding) : StoryItemBinding {
    override fun getTitle() = option.storytellerPollAnswer
    override fun getGuideline() = option.storytellerPollGuidelinePercent
    override fun getDivider() = option.storytellerPollProgressBar
    override fun getImage() = option.storytellerPollOptionImage
    override fun getSubtitle() = option.storytellerPollAnswerPercent
    override fun getRoot() = option.root
}
