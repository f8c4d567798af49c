/*
 * Hosts a quiz page in the story pager. It injects dependencies on construction, resolves state
 * lazily from the parent story fragment's shared StoryPageViewModel, and builds a QuizUIController
 * over the inflated binding in onCreateView. onViewCreated and onResume both need that controller.
 * onViewCreated picks the summary or question layout, then rebinds the controller whenever the
 * answer, completion or results flows emit. While resumed, the fragment sits in the navigator's
 * blockers, and startIfIdle takes over navigation until a question is answered.
 */
package com.torsano.ui.pager.pages

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import com.torsano.R
import com.torsano.ads.AdsContainerRegistry
import com.torsano.ads.AdsContract
import com.torsano.ads.StoryNavigator
import com.torsano.binding.EngagementFragmentBinding
import com.torsano.binding.StorytellerQuizUiBinding
import com.torsano.binding.StorytellerQuizUiSummaryBinding
import com.torsano.context.ThemeResolver
import com.torsano.di2.GlobalComponentAccess
import com.torsano.di2.SdkComponent
import com.torsano.di2.StorytellerComponent
import com.torsano.pager.StoryPageViewModel
import com.torsano.quiz.QuizUIController
import com.torsano.support.ImageLoadListener
import com.torsano.support.ImagePreloader
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Implements AdsContract, which lets it be added to the navigator's blockers between onResume and
 * onPause.
 */
internal class QuizFragment : Fragment(), AdsContract {

    companion object

    /**
     * Set by injectListView in the init block; reading any of these before then throws
     * UninitializedPropertyAccessException.
     */
    @Inject lateinit var adsContainerRegistry: AdsContainerRegistry
    @Inject lateinit var eventSource: EventSource
    @Inject lateinit var loadingManager: ImagePreloader

    /**
     * Non-null only from onCreateView to onDestroyView; binding throws NullPointerException
     * outside that window.
     */
    private var _binding: EngagementFragmentBinding? = null
    internal val binding get() = _binding!!

    /**
     * Assigned in onCreateView; onViewCreated and onResume both use it and would throw if it were
     * unset.
     */
    internal lateinit var quizUI: QuizUIController

    // Injection has to run before the lazy properties below are set up
    init {
        (GlobalComponentAccess.getGlobalComponent() as SdkComponent).injectListView(this)
    }

    internal val storyIdLazy = lazy(StoryIdArgLambda(this))
    /**
     * requireArguments throws IllegalStateException when there is no arguments bundle; a missing
     * ARG_PAGE_ID throws IllegalArgumentException with this message.
     */
    internal val pageIdLazy = lazy { requireNotNull(requireArguments().getString("ARG_PAGE_ID")) { "Bundle missing required extra: [pageId] ARG_PAGE_ID" } }
    /**
     * Store owner is the parent story fragment, so this view model is shared with any fragment that
     * asks the same owner for it.
     */
    val sessionViewModelLazy = viewModels<StoryPageViewModel>(ownerProducer = ParentFragmentProvider3(this))
    internal val playbackModeLazy = lazy { sessionViewModelLazy.value.storyPagerViewModel.playbackMode }
    /**
     * quizStateLazy casts this container to StorytellerComponent, so any other type returned by
     * the registry throws ClassCastException there.
     */
    internal val scopeLazy = lazy {
        adsContainerRegistry.existingContainerOf(sessionViewModelLazy.value.storyPagerViewModel.scope)
    }
    internal val dataSourceLazy = lazy(QuizSessionGetter(this))
    /**
     * First read in onCreateView, which forces scopeLazy and, through it, sessionViewModelLazy.
     */
    internal val quizStateLazy: Lazy<ThemeResolver> = lazy {
        (scopeLazy.value as StorytellerComponent).getStateCache()
    }
    /**
     * Cached so onPause removes the fragment from the same navigator instance that onResume added
     * it to.
     */
    private val navigationInterceptorLazy: Lazy<StoryNavigator> = lazy {
        quizViewModel.storyNavigator
    }

    /**
     * Uses the fragment itself as store owner, unlike the shared session view model;
     * PlaybackModelCreator supplies the factory.
     */
    val quizViewModel: QuizViewModel by viewModels(factoryProducer = PlaybackModelCreator(this))

    /**
     * Returns true after calling onNavigationIntercepted only while the quiz is unanswered and not
     * a summary; otherwise it returns false and does nothing else.
     */
    fun startIfIdle(): Boolean {
        return if (!quizViewModel.isAnswered() && !quizViewModel.isSummary) {
            quizViewModel.onNavigationIntercepted()
            true
        } else {
            false
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = EngagementFragmentBinding.inflate(inflater, container)
        lifecycle.addObserver(quizViewModel)
        // Given the view lifecycle scope, so coroutines the controller launches there end at
        // onDestroyView.
        quizUI = QuizUIController(binding, quizViewModel, quizStateLazy.value, viewLifecycleOwner.lifecycleScope)
        quizUI.onCloseRequested = DisableLoadingAction(this)
        return binding.root
    }

    override fun onPause() {
        super.onPause()
        navigationInterceptorLazy.value.blockers.remove(this)
    }

    override fun onResume() {
        super.onResume()
        // Only a resumed quiz stays in the blockers, since onPause removes it again.
        navigationInterceptorLazy.value.blockers.add(this)
        // A summary page is built beside the last question, before its answer: it counts the answers when it shows.
        quizUI.bind()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (quizUI.quizViewModel.isSummary) {
            // Inflated without attaching and then added by hand, so summaryView is the layout root
            // that the binding casts to ConstraintLayout.
            val summaryView = quizUI.inflater.inflate(R.layout.storyteller_quiz_ui_summary, quizUI.host, false)
            quizUI.host.addView(summaryView)
            // Binds the summary layout; id is left on the first view that is missing
            var id = R.id.storyteller_guideline_quiz_left
            // Guidelines are only checked for presence; the binding keeps just the root, the two
            // text views and the card.
            val summaryBinding = run bind@{
                if (ViewBindings.findChildViewById<Guideline>(summaryView, id) == null) return@bind null
                id = R.id.storyteller_guideline_quiz_right
                if (ViewBindings.findChildViewById<Guideline>(summaryView, id) == null) return@bind null
                id = R.id.storyteller_quiz_final_score
                val finalScore = ViewBindings.findChildViewById<AppCompatTextView>(summaryView, id)
                    ?: return@bind null
                id = R.id.storyteller_quiz_share
                val share = ViewBindings.findChildViewById<AppCompatTextView>(summaryView, id)
                    ?: return@bind null
                id = R.id.storyteller_quiz_summary_bottom
                if (ViewBindings.findChildViewById<Guideline>(summaryView, id) == null) return@bind null
                id = R.id.storyteller_quiz_summary_score_bottom_guideline
                if (ViewBindings.findChildViewById<Guideline>(summaryView, id) == null) return@bind null
                id = R.id.storyteller_quiz_summary_score_top_guideline
                if (ViewBindings.findChildViewById<Guideline>(summaryView, id) == null) return@bind null
                id = R.id.storyteller_quiz_summary_share_container
                val shareContainer = ViewBindings.findChildViewById<CardView>(summaryView, id)
                    ?: return@bind null
                id = R.id.storyteller_quiz_summary_top
                if (ViewBindings.findChildViewById<Guideline>(summaryView, id) == null) return@bind null
                StorytellerQuizUiSummaryBinding(summaryView as ConstraintLayout, finalScore, share, shareContainer)
            } ?: throw NullPointerException(
                "Missing required view with ID: " + summaryView.resources.getResourceName(id)
            )
            quizUI.summaryBinding = summaryBinding
        } else {
            quizUI.quizBinding = StorytellerQuizUiBinding.inflate(quizUI.inflater, quizUI.host)
        }
        // First bind after a layout binding is chosen; each flow below rebinds again when it
        // emits.
        quizUI.bind()

        // Calls the view model's startIfIdle on every answered emission until the view is
        // destroyed.
        quizViewModel.answered.onEach {
            quizViewModel.startIfIdle()
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        val quiz = quizViewModel.quiz
        val backgroundImage = binding.backgroundImage
        // Both callbacks call onBackgroundLoaded, so the view model hears the same thing whatever
        // the load outcome.
        val listener = ImageLoadListener(
            { quizViewModel.onBackgroundLoaded() },
            { quizViewModel.onBackgroundLoaded() }
        )
        loadingManager.enqueueImage(backgroundImage, quiz.background, listener)

        // Safe calls: if selectedAnswerId or isCompleted is null, no collector is started for it.
        quizViewModel.selectedAnswerId?.onEach { quizUI.bind() }?.launchIn(viewLifecycleOwner.lifecycleScope)

        quizViewModel.isCompleted?.onEach { quizUI.bind() }?.launchIn(viewLifecycleOwner.lifecycleScope)

        quizViewModel.resultsShown().onEach { quizUI.bind() }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped after the view is destroyed, so the fragment holds no reference to the old
        // views.
        _binding = null
    }
}
