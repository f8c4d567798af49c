/*
 * Draws a poll page inside a host layout and records a vote on it. render() rebuilds the view from
 * the theme and the view model and shows one card per answer. Before a vote the cards take clicks;
 * after a vote the bars show percentages and an overlay card sits over the chosen answer. A click
 * goes to voteOnAnswer, which stores and logs the answer, adds it to the in-memory vote set and
 * redraws the counts. applySelectedLayout pins the overlay, aims the three selection animators and
 * then sets voted, so later calls treat the poll as answered.
 */
package com.torsano.poll

import android.animation.AnimatorInflater
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.graphics.Bitmap
import android.transition.ChangeBounds
import android.transition.Fade
import android.transition.TransitionManager
import android.transition.TransitionSet
import android.view.View
import android.widget.FrameLayout
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintSet
import coil.load
import com.torsano.R
import com.torsano.analytics2.StoryCategories
import com.torsano.analytics3.StoryActivityLogger
import com.torsano.content.Set2
import com.torsano.content.SetImpl
import com.torsano.content.UserStatusRepository
import com.torsano.context.ThemeResolver
import com.torsano.domain.entities.UserActivity
import com.torsano.domain.entities.theme.builders.ThemeBuilder
import com.torsano.playermode.PollAnswer
import com.torsano.search2.FilterQueryBuilder
import com.torsano.support.TextStyleUtils
import com.torsano.support.ViewUtils
import com.torsano.ui.pager.pages.PollViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

internal class PollView(
    host: FrameLayout,
    uiMapper: StoryDetailBinding,
    pollViewModel: PollViewModel,
    themeHolder: ThemeResolver,
    pollUiScope: CoroutineScope,
    private val inMemoryVoteService: Set2
) : PollViewBase(host, pollViewModel, themeHolder, pollUiScope, uiMapper) {

    /**
     * Plays the scale, overlay-card and rotation animators together; applySelectedLayout assigns
     * their targets.
     */
    internal val selectionAnimator: AnimatorSet
    private val cardAnimator: AnimatorSet
    private val rotationAnimator: ObjectAnimator
    private val scaleAnimator: AnimatorSet
    private val themeMapper = PollThemeHolder(themeHolder)
    /**
     * Holds the coroutine launched by applySelectedLayout; each new launch cancels the previous
     * one, and cancelPoll also cancels it.
     */
    private var animationJob: Job? = null

    // The binding's lists are raw; these give their element types.
    @Suppress("UNCHECKED_CAST")
    private val steps get() = uiMapper.steps as List<StoryItemBinding>
    @Suppress("UNCHECKED_CAST")
    private val cards get() = uiMapper.cards as List<CardView>
    @Suppress("UNCHECKED_CAST")
    private val items get() = uiMapper.items as List<View>

    init {
        pollContainer = uiMapper.container
        // A non-null pageState means the page was answered earlier, so render shows results
        // instead of attaching click listeners.
        voted = pollViewModel.pageState.value != null
        // This animator comes from the binding, and applySelectedLayout later aims it at the
        // overlay card.
        cardAnimator = uiMapper.animator
        scaleAnimator = AnimatorInflater.loadAnimator(context, R.animator.storyteller_selection_scale) as AnimatorSet
        rotationAnimator = AnimatorInflater.loadAnimator(context, R.animator.storyteller_selection_rotation) as ObjectAnimator
        selectionAnimator = AnimatorSet().apply {
            play(scaleAnimator).with(cardAnimator).with(rotationAnimator)
        }
    }

    fun render() {
        // The host is emptied first, so repeated render calls leave only one copy of the container
        // in it.
        host.removeAllViews()
        host.addView(uiMapper.container)
        val context = uiMapper.context
        // The theme is resolved on every call, so a changed theme takes effect on the next render.
        val theme = themeMapper.themeHolder.resolveTheme(context)
        val poll = theme.engagementUnits.poll
        val answerTextColor = poll.answerTextColor
        val answeredMessageTextColor = poll.answeredMessageTextColor
        val percentBarColor = poll.percentBarColor
        val selectedAnswerBorderColor = poll.selectedAnswerBorderColor
        val selectedBorderImage = poll.selectedAnswerBorderImage
        // The three header texts take the answered-message color, and the font goes to them and to
        // each step's subtitle and title.
        val headerTexts = listOf(uiMapper.subtitle, uiMapper.title, uiMapper.caption)
        val allTitles = headerTexts +
            steps.map { it.subtitle to it.title }.flatMap { listOf(it.first, it.second) }

        headerTexts.forEach { it.setTextColor(answeredMessageTextColor) }
        allTitles.forEach { TextStyleUtils.applyFont(it, theme.font) }

        steps.forEach {
            it.title.setTextColor(answerTextColor)
            it.subtitle.setTextColor(answerTextColor)
            it.divider.setBackgroundColor(percentBarColor)
        }
        // The overlay card is filled with the selected-answer border color.
        uiMapper.card.setCardBackgroundColor(selectedAnswerBorderColor)

        // A null border image leaves the overlay image as it is. A file is loaded from its URL,
        // and a drawable resource is set as the image's background.
        if (selectedBorderImage != null) {
            uiMapper.image.also { imageView ->
                when (selectedBorderImage) {
                    is ThemeBuilder.StorytellerResource.StorytellerDrawable.DrawableFile -> imageView.load(selectedBorderImage.url) { error(0) }
                    is ThemeBuilder.StorytellerResource.StorytellerDrawable.DrawableResource -> imageView.setBackgroundResource(
                        selectedBorderImage.drawable
                    )
                }
            }
        }
        (cards.toMutableList().apply {
            add(uiMapper.card)
        }).toList().forEach {
            // The dp corner radius, converted to pixels, goes to every answer card and to the
            // overlay card.
            it.radius = ViewUtils.dpToPixelsFloat(theme.buttons.cornerRadius, context)
        }

        // Card i is visible only when an answer exists at index i. With two answers and four
        // cards, indexes 0 and 1 are VISIBLE and 2 and 3 are GONE. The matching entry of items
        // follows the same rule, and getOrNull skips an index past the end of either list.
        val currentPage = pollViewModel.pollPages
        (cards.size - 1 downTo 0).forEach {
            val vis = if (it <= currentPage.size - 1) View.VISIBLE else View.GONE
            cards.getOrNull(it)?.visibility = vis
            items.getOrNull(it)?.visibility = vis
        }

        // The seek request value is read as one bitmap per answer, in answer order, with null
        // where an answer has none.
        @Suppress("UNCHECKED_CAST")
        val bitmaps = pollViewModel.seekRequest.value.orEmpty() as List<Bitmap?>
        // Cards start unvoted and unscaled, so a redraw clears any scale left by an earlier
        // selection animation. The overlay stays hidden until a vote places it.
        cards.forEach {
            it.cardElevation = elevationUnvoted
            it.scaleX = 1.0F
            it.scaleY = 1.0F
        }
        uiMapper.card.also {
            it.cardElevation = elevationUnvoted
            it.visibility = View.INVISIBLE
            it.scaleX = 1.0F
            it.scaleY = 1.0F
        }
        // Images are set after the reset; bitmaps beyond the number of steps are ignored.
        handleImageChange(bitmaps)

        (currentPage zip steps).forEach { (answer, step) ->
            ConstraintSet().apply {
                // Before a vote each bar is collapsed: the guideline sits at 0, the percentage
                // subtitle is gone and the title is centered. zip stops at the shorter of the
                // answers and the steps.
                clone(step.root)
                setGuidelinePercent(step.guideline.id, 0f)
                setVisibility(step.subtitle.id, View.GONE)
                setHorizontalBias(step.title.id, 0.5F)
                applyTo(step.root)
            }
            step.title.text = answer.title
        }

        // Before a vote only the subtitle header shows; updateVoteCounts later swaps it for the
        // caption or the title.
        uiMapper.caption.visibility = View.INVISIBLE
        uiMapper.title.visibility = View.INVISIBLE
        uiMapper.subtitle.visibility = View.VISIBLE

        // For a page answered earlier, start() followed by end() jumps the selection animators to
        // their end values with no visible motion.
        if (voted) {
            applySelectedLayout()
            selectionAnimator.run {
                start()
                end()
            }
        } else {
            attachAnswerClickListeners()
        }
    }

    /**
     * Shows the answers' loaded images; an answer without one gets the plain answer background.
     */
    fun handleImageChange(bitmaps: List<Bitmap?>?) {
        (bitmaps.orEmpty() zip steps).forEach { (bitmap, step) ->
            val imageView = step.image ?: return@forEach
            // A null list yields no pairs, and a step without an image view is skipped.
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap)
            } else {
                imageView.setImageResource(R.drawable.storyteller_bg_poll_answer)
            }
        }
    }

    /**
     * Stops a running selection animation, leaving the selection at its final state.
     */
    fun cancelPoll() {
        // end() comes first, so the animators reach their final values before the coroutine is
        // cancelled.
        selectionAnimator.end()
        animationJob?.cancel()
    }

    /**
     * Switches every step to its result state. Each bar's guideline moves to the answer's
     * percentage, the percent subtitle appears and the title aligns to the start. A count of 40
     * gives a guideline percent of 0.4, which places it at 40% of the step. The card whose answer
     * id equals pageState gets the voted elevation, all cards stop taking clicks, and the header
     * shows the vote total.
     */
    private fun updateVoteCounts() {
        val currentPage = pollViewModel.pollPages
        val voteCounts = pollViewModel.voteCounts.value

        (currentPage zip steps).forEach { (answer, step) ->
            step.title.text = answer.title
        }

        (voteCounts zip steps).forEach { (voteCount, step) ->
            ConstraintSet().apply {
                clone(step.root)
                setGuidelinePercent(step.guideline.id, voteCount / 100f)
                setVisibility(step.subtitle.id, View.VISIBLE)
                step.subtitle.text =
                    context.getString(R.string.storyteller_poll_percent_votes, voteCount)
                setHorizontalBias(step.title.id, 0.0F)
                applyTo(step.root)
            }
        }

        (currentPage zip cards).forEach { (poll, card) ->
            card.cardElevation =
                if (poll.id == pollViewModel.pageState.value) elevationVoted else elevationUnvoted
        }

        // Every card is disabled, including cards at unanswered positions, so no second vote can
        // start from them.
        cards.forEach {
            it.setOnClickListener(null)
            it.isClickable = false
        }

        // Adds the vote kept in memory for this session to the totals.
        val i = if ((inMemoryVoteService as SetImpl).items.contains(pollViewModel.pageState.value)) 1 else 0
        // With answer counts 3, 5 and 2, the total is 11 when the in-memory set holds pageState's
        // value and 10 otherwise.
        val correctedTotalVotes = (pollViewModel.poll.answers.sumOf { it.voteCount } + i)

        // When showVoteCount is on, the caption with the total is shown; when it is off, the title
        // is shown instead.
        uiMapper.caption.visibility =
            if (themeHolder.resolveTheme(context).engagementUnits.poll.showVoteCount) View.VISIBLE else View.GONE
        uiMapper.title.visibility =
            if (themeHolder.resolveTheme(context).engagementUnits.poll.showVoteCount) View.GONE else View.VISIBLE
        uiMapper.subtitle.visibility = View.INVISIBLE

        // The total is both the plural quantity and the format argument, so 1 and 11 can pick
        // different plural forms.
        uiMapper.caption.text =
            uiMapper.context.resources.getQuantityString(
                R.plurals.storyteller_poll_label_votes_plural,
                correctedTotalVotes,
                correctedTotalVotes
            )

        // The overlay card now shows above the chosen card at the voted elevation.
        uiMapper.card.also { card: CardView ->
            card.cardElevation = elevationVoted
            card.visibility = View.VISIBLE
        }
        val image = uiMapper.image
        val imageSet = themeHolder.resolveTheme(context).engagementUnits.poll.selectedAnswerBorderImage
        // Unlike render, a null border image here also clears the image's background by setting
        // resource 0.
        if (imageSet == null) {
            image.setBackgroundResource(0)
        } else {
            when (imageSet) {
                is ThemeBuilder.StorytellerResource.StorytellerDrawable.DrawableFile -> image.load(imageSet.url) { error(0) }
                is ThemeBuilder.StorytellerResource.StorytellerDrawable.DrawableResource -> image.setBackgroundResource(imageSet.drawable)
            }
        }
    }

    /**
     * Cards without a matching answer get no listener, and each listener captures its own answer.
     */
    private fun attachAnswerClickListeners() {
        val currentPage = pollViewModel.pollPages

        cards.forEachIndexed { index, materialCardView ->
            val pollAnswer = currentPage.getOrNull(index) ?: return@forEachIndexed
            materialCardView.setOnClickListener {
                voteOnAnswer(pollAnswer, it)
            }
        }
    }

    /**
     * If pageItems is null, the overlay and animation steps are skipped, but the counts are still
     * redrawn and voted is still set.
     */
    internal fun applySelectedLayout() {
        // pageItems holds the chosen answer, whose index picks its card; the selected overlay is
        // pinned to all four of the card's edges.
        pollViewModel.pageItems.value?.let { pollViewModel.pollPages.indexOf(it) }?.let {
            ConstraintSet().apply {
                clone(pollContainer)
                val clickedView = cards[it]
                val selectedMaterialCard = uiMapper.card

                connect(
                    selectedMaterialCard.id,
                    ConstraintSet.TOP,
                    clickedView.id,
                    ConstraintSet.TOP
                )
                connect(
                    selectedMaterialCard.id,
                    ConstraintSet.BOTTOM,
                    clickedView.id,
                    ConstraintSet.BOTTOM
                )
                connect(
                    selectedMaterialCard.id,
                    ConstraintSet.LEFT,
                    clickedView.id,
                    ConstraintSet.LEFT
                )
                connect(
                    selectedMaterialCard.id,
                    ConstraintSet.RIGHT,
                    clickedView.id,
                    ConstraintSet.RIGHT
                )
                applyTo(pollContainer)
            }
        }

        pollViewModel.pageItems.value?.let { pollViewModel.pollPages.indexOf(it) }?.also {
            val clickedView = cards[it]

            // The scale animator targets the chosen card, the card animator targets the overlay
            // card, and the rotation animator targets the overlay image.
            this.scaleAnimator.setTarget(clickedView)
            this.cardAnimator.setTarget(uiMapper.card)
            this.rotationAnimator.setTarget(uiMapper.image)

            // Cancelling first keeps at most one selection coroutine running.
            animationJob?.cancel()
            animationJob = viewCoroutineScope.launch { PollLoadCoroutine(this@PollView)() }

            // Only for a fresh vote, the bars first change bounds and then fade in, one after the
            // other.
            if (pollViewModel.hasVoted.value && !voted) {
                val transitionSet = TransitionSet().apply {
                    ordering = TransitionSet.ORDERING_SEQUENTIAL
                    addTransition(ChangeBounds()).addTransition(Fade(Fade.IN))
                }

                // beginDelayedTransition records each step's current layout, so the constraint
                // changes that updateVoteCounts applies below are animated instead of applied in
                // one jump.
                steps.forEach { step ->
                    TransitionManager.beginDelayedTransition(step.root, transitionSet)
                }
            } else {
                // Without a fresh vote, the coroutine just launched is cancelled at once.
                animationJob?.cancel()
            }

        }
        updateVoteCounts()
        // voted is set last, so the hasVoted and !voted check above sees the earlier state on this
        // call, and later calls skip the transitions.
        voted = true
    }

    // Starts the selection animation and stays suspended until cancelled.
    internal suspend fun awaitSelectionAnimation() =
        suspendCancellableCoroutine<Unit> { continuation ->
            selectionAnimator.start()

            // The continuation is never resumed, so this coroutine ends only by cancellation,
            // which also ends selectionAnimator at its final values and cancels it.
            continuation.invokeOnCancellation(PollCancelAction(this@PollView))
        }

    /**
     * Records a chosen answer. It writes the answer id into the page's poll vote data, adds it to
     * the status repository's selected ids, logs a VOTED_POLL activity, adds it to the in-memory
     * vote set and redraws the counts.
     */
    private fun voteOnAnswer(poll: PollAnswer, view: View) {
        val vm = pollViewModel
        val dataModel = vm.dataModel
        val story = vm.story
        val page = vm.page
        val answerId = poll.id
        val dataSource = vm.dataSource
        val playbackMode = vm.playbackMode

        // Throws IllegalStateException when the data model has no poll vote entry for this page,
        // before anything is recorded.
        val pollData2 = checkNotNull(dataModel.pollVotes[page.id]) {
            "voteOnPoll pollData does not contain pageId=${page.id}"
        }
        pollData2.answerId.value = answerId
        val savePollUseCases = dataModel.votePollUseCase
        val storyIndex = dataModel.getStoryIndex(story)
        val pageNumber = dataModel.getPageNumber(page)

        val categories = dataSource.categories.toList()
        val pagerSession = dataSource.pagerSession
        val savePollAnswerUseCase =
            savePollUseCases.savePollAnswerUseCase
        val statusRepository2 =
            savePollAnswerUseCase.statusRepo as UserStatusRepository
        // Locking on the repository instance serializes this add with any other block that
        // synchronizes on the same instance.
        synchronized(statusRepository2) {
            statusRepository2.selectedAnswerIds.add(answerId)
        }

        val activityLogger = savePollUseCases.storyAnalyticsUsecases as StoryActivityLogger
        // The search term, sort and filter come from the pager session and stay null when there is
        // no session.
        activityLogger
            .trackActivity(
                UserActivity(
                    type = UserActivity.EventType.VOTED_POLL,
                    storyId = story.id,
                    storyTitle = story.titles.internal,
                    storyDisplayTitle = story.titles.longDisplay,
                    pageId = page.id,
                    pageHasAction = page.hasAction,
                    pageActionType = page.actionType.apiValue,
                    pageActionUrl = activityLogger.resolveSwipeUpUrl(
                        page.swipeUpUrl,
                        page
                    ),
                    pageActionText = page.swipeUpText,
                    pageType = page.type.analyticsValue,
                    pageTitle = page.title,
                    storyIndex = storyIndex,
                    pageIndex = pageNumber,
                    storyPageCount = story.pageCount,
                    categories = story.categoryNames,
                    storyPlaybackMode = playbackMode,
                    searchTerm = pagerSession?.searchQuery,
                    currentCategory = StoryCategories.findCategory(story, categories),
                    searchSort = pagerSession?.filterSettings?.sortOrder?.serializedValue,
                    searchFilter = pagerSession?.filterSettings?.let { FilterQueryBuilder.buildQuery(it) },
                    pollAnswerId = answerId,
                    categoryDetails = story.categories
                )
            )

        (inMemoryVoteService as SetImpl).items.add(poll.id)
        // The in-memory set is updated first, so this total counts one more vote when the set
        // holds pageState's value.
        updateVoteCounts()

        cards.forEach {
            it.setOnClickListener(null)
            it.isClickable = false
        }
    }
}
