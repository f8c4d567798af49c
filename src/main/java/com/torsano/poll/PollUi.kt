package com.torsano.poll

import android.animation.AnimatorInflater
import android.animation.AnimatorSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * The views a PollView draws into; ImagePollUi, TextPollUi and ShortPollUi give them for each
 * poll layout.
 */
typealias PollUi = StoryDetailBinding

/**
 * A poll layout of up to four answer cards, each over its AnswerItem and followed by a spacer
 * (items), with the selection overlay (card, whose border image is image) and three footer texts:
 * subtitle before the vote, title or caption (the vote count) after it. animatorRes scales the
 * selection overlay in.
 */
internal open class CardsPollUi(
    private val root: ConstraintLayout,
    private val cardViews: List<CardView>,
    private val answerItems: List<StoryItemBinding>,
    private val spaces: List<View>,
    private val thanks: AppCompatTextView,
    private val seeResults: AppCompatTextView,
    private val voteCount: AppCompatTextView,
    private val selector: CardView,
    private val selectorBackground: AppCompatImageView,
    animatorRes: Int,
) : PollUi {
    private val selectorAnimator =
        AnimatorInflater.loadAnimator(root.context, animatorRes) as AnimatorSet

    override fun getTitle() = thanks
    override fun getContainer() = root
    override fun getContext() = root.context
    override fun getCards() = cardViews
    override fun getSteps() = answerItems
    override fun getImage() = selectorBackground
    override fun getSubtitle() = seeResults
    override fun getItems() = spaces
    override fun getCaption() = voteCount
    override fun getCard() = selector
    override fun getAnimator() = selectorAnimator
}
