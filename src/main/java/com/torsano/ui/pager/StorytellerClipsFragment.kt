/*
 * Hosts a pager of clips inside a pull-to-refresh container, and replaces that pager whenever the
 * collection, search input or category changes. setNewCollection and animateCategoryChange follow
 * the same steps. Each builds a scope key (ClipsScope, or SearchScope when a search input is set)
 * and gets that scope's controller from the shared manager under this fragment's handle. It copies
 * state over from the current controller, releases the handle, and then swaps the child fragment
 * in fragment_host from a coroutine. Category changes push BackEntry records onto a stack, and
 * back presses pop them until it is empty. The arguments bundle holds the collection id, search
 * input and shouldPlay, while saved state restores the clip, the category and the back stack.
 */
package com.torsano.ui.pager

import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.BundleCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import com.torsano.R
import com.torsano.Storyteller
import com.torsano.bootstrap.ScreenEventBus
import com.torsano.ads.AdsKey
import com.torsano.ads.ClipsScope
import com.torsano.ads.SearchScope
import com.torsano.ads.ScopeHandle
import com.torsano.search2.SearchInput
import com.torsano.domain.entities.ClosedReason
import com.torsano.domain.entities.OpenedReason
import com.torsano.clips2.ClipsRepository
import com.torsano.support.BackPressListener
import com.torsano.support.ErrorEventBus
import com.torsano.support.ActionType
import com.torsano.support.launchWhenResumed
import com.torsano.support.withArguments
import com.torsano.player.PullToRefreshHost
import com.torsano.di2.GlobalComponentAccess
import com.torsano.di2.SdkComponent
import com.torsano.di2.StorytellerComponent
import com.torsano.analytics3.ClipViewTracker
import com.torsano.pager.BackEntry
import com.torsano.pager.CategoryChangeListener
import com.torsano.pager.ClipCloseEventHandler
import com.torsano.pager.DataLoadStateHandler
import com.torsano.pager.EmbeddedCategoryIdGetter
import com.torsano.pager.IsAnimatedArgReader
import com.torsano.pager.PtrLevelSetter
import com.torsano.pager.RememberLastArgument
import com.torsano.pager.StoryPageFragment
import com.torsano.pager.PlaybackViewModel
import com.torsano.binding.StorytellerPtrBinding
import com.torsano.ui.customviews.ClipFragmentNestedScroll
import com.torsano.ui.customviews.StorytellerPtr
import com.torsano.ui.list.clips.StorytellerClipsControllerManager
import java.util.ArrayList
import java.util.LinkedList
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * Most properties read requireArguments(), so an instance needs an arguments bundle, either from
 * create() or from onInflate. Without one, those reads throw IllegalStateException.
 */
class StorytellerClipsFragment : Fragment(), BackPressListener, CategoryChangeListener,
    PullToRefreshHost {
    /**
     * The default is true, so an instance inflated from XML counts as embedded, because onInflate
     * never writes this key. The public create overloads pass true, while the internal create
     * defaults to false.
     */
    private val isEmbedded by lazy { requireArguments().getBoolean("ARG_CLIP_IS_EMBEDDED", true) }
    private val isAnimateActivity by lazy(IsAnimatedArgReader(this))
    private val rememberLastClipPerCollection by lazy(RememberLastArgument(this))
    val initialCategory by lazy(EmbeddedCategoryIdGetter(this))
    /**
     * Every controllerOf, containerOf and release call on the manager is keyed by this handle.
     */
    private val scopeHandle = ScopeHandle("StorytellerClipsFragment")
    var isAttached = false
    private val loggingService by lazy { (GlobalComponentAccess.getGlobalComponent() as SdkComponent).loggingService }
    val clipsViewModel by viewModels<PlaybackViewModel>()
    var category: String? = null
    private var listener: Listener? = null
    /**
     * Each pager swap in setNewCollection and animateCategoryChange replaces this reference.
     * dismiss, canBeRefreshed and isRelatedToATile read it, and all of them treat null as "no
     * pager yet".
     */
    var clipPagerFragment: StoryPageFragment? = null

    /**
     * LinkedList push and pop both work at the head, so the newest category comes back first. The
     * stack is cleared by a reload and saved under ARG_CLIPS_NAV_STACK.
     */
    private val stack = LinkedList<BackEntry>()

    private val _topInsetFlow = MutableStateFlow(0)
    internal val topInsetFlow = _topInsetFlow.asStateFlow()
    /**
     * The inset only grows. Setting 40 and then 20 keeps 40, zero or negative values are ignored,
     * and the flow emits only when the value increases.
     */
    var topInset = 0
        set(value) {
            if (value > field && value > 0) {
                field = value
                _topInsetFlow.value = value
            }
        }

    private val _bottomInsetFlow = MutableStateFlow(0)
    internal val bottomInsetFlow = _bottomInsetFlow.asStateFlow()
    /**
     * Unlike topInset, every value is accepted, including smaller ones, because the property is
     * backed entirely by the flow.
     */
    var bottomInset: Int
        get() = bottomInsetFlow.value
        set(value) {
            _bottomInsetFlow.value = value
        }

    /**
     * Read from ARG_CLIP_IS_BACK_ENABLED in onViewCreated. It keeps the pager's back control
     * enabled even when the stack is empty.
     */
    private var isInitialBackEnabled: Boolean = false

    /**
     * When this is true, reloadData pops a category instead of reloading, and canBeRefreshed
     * returns false.
     */
    val canGoBack: Boolean
        get() = stack.isNotEmpty()

    /**
     * The setter cancels the previous job before storing the new one. A second setNewCollection
     * therefore stops any unfinished openClipFlow or fragment transaction from the first.
     */
    private var openClipJob: Job? = null
        set(value) {
            field?.cancel()
            field = value
        }
    /**
     * Same rule as openClipJob: only the latest load-state collector started by setNewCollection stays
     * active.
     */
    private var refreshingJob: Job? = null
        set(value) {
            field?.cancel()
            field = value
        }

    /**
     * PtrLevelSetter writes the drag state here, and the value is reset to 0 when the drag flow
     * completes.
     */
    internal val _ptrLevel = MutableStateFlow(0f)
    override fun getPtrLevel(): StateFlow<Float> = _ptrLevel

    companion object {
        /**
         * This flag lives in the companion, so every instance in the process shares it.
         * onCategoriesChanged sets it, and only the end of animateCategoryChange's coroutine
         * clears it. Until then, any further category change is dropped.
         */
        var hasTransactionInProgress = false
        /**
         * A process-wide map from collection id to the last non-ad clip id. onStop fills it when
         * remembering is enabled, and internalReloadData clears all of it.
         */
        val collectionToLastClip = mutableMapOf<String, String?>()
        /**
         * Always builds an embedded instance with no activity animation and no search input.
         */
        fun create(
            collectionId: String,
            initialCategory: String? = null,
            startClipId: String? = null,
            topLevelBackEnabled: Boolean = false,
        ): StorytellerClipsFragment {
            return create(
                collectionId = collectionId,
                initialCategory = initialCategory,
                startClipId = startClipId,
                topLevelBackEnabled = topLevelBackEnabled,
                isEmbedded = true,
                isAnimateActivity = false,
            )
        }

        /**
         * Maps the configuration's collection, category and clip ids onto the embedded overload
         * above.
         */
        fun create(
            configuration: Storyteller.StorytellerClipCollectionConfiguration,
            topLevelBackEnabled: Boolean = false,
        ): StorytellerClipsFragment {
            return create(
                collectionId = configuration.collectionId,
                initialCategory = configuration.categoryId,
                startClipId = configuration.clipId,
                topLevelBackEnabled = topLevelBackEnabled,
            )
        }

        /**
         * ARG_IS_REMEMBER_LAST is always true for instances made here. The keys must match those
         * read by the getters and onViewCreated further down.
         */
        internal fun create(
            collectionId: String,
            initialCategory: String? = null,
            searchInput: SearchInput? = null,
            startClipId: String? = null,
            topLevelBackEnabled: Boolean = false,
            isEmbedded: Boolean = false,
            isAnimateActivity: Boolean = false,
        ): StorytellerClipsFragment {
            return StorytellerClipsFragment().withArguments(
                "ARG_CLIP_EMBEDDED_CATEGORY_ID" to initialCategory,
                "ARG_COLLECTION_ID" to collectionId,
                "ARG_CLIP_SEARCH_INPUT" to searchInput,
                "ARG_START_CLIP_ID" to startClipId,
                "ARG_CLIP_IS_BACK_ENABLED" to topLevelBackEnabled,
                "ARG_CLIP_IS_EMBEDDED" to isEmbedded,
                "ARG_IS_ANIMATED" to isAnimateActivity,
                "ARG_IS_REMEMBER_LAST" to true,
            ) as StorytellerClipsFragment
        }
    }

    private var _binding: StorytellerPtrBinding? = null

    /**
     * Valid only between onCreateView and onDestroyView. Outside that window _binding is null and
     * this getter throws.
     */
    val binding: StorytellerPtrBinding
        get() = _binding!!

    private val scopeManager: StorytellerClipsControllerManager
        get() = (GlobalComponentAccess.getGlobalComponent() as SdkComponent).getClipsControllerManager()

    private val screenEventsFlow: ScreenEventBus
        get() = (GlobalComponentAccess.getGlobalComponent() as SdkComponent).remoteConfig

    /**
     * Recomputed on every read from the current arguments and the category field. A search input
     * takes precedence over the collection and category.
     */
    private val scope: AdsKey
        get() = if (searchInput == null) {
            ClipsScope(collectionId, category)
        } else {
            SearchScope(searchInput, false)
        }

    private val scopeContainer
        get() = scopeManager.containerOf(scope, scopeHandle)

    /**
     * Resolved through the current scope's container on each access, so it follows whatever scope
     * is active at the time of the read.
     */
    private val repoFlow
        get() = ((scopeContainer as StorytellerComponent).clipsRepository.get() as ClipsRepository).storyRepoFlow as ErrorEventBus

    private val clipsController
        get() = scopeManager.controllerOf(scope, scopeHandle)

    /**
     * Reads the clip shown by whichever pager currently sits in fragment_host. It is null when
     * there is no pager or no clip.
     */
    private val lastNonAdClip
        get() = (childFragmentManager.findFragmentById(R.id.fragment_host) as? StoryPageFragment)?.currentClip

    /**
     * Initialised at construction, so a reload requested within 500 ms of creation is ignored by
     * internalReloadData.
     */
    private var lastReloadTime: Long = System.currentTimeMillis()


    /**
     * Turns the XML attributes into arguments. The category key is written only when the attribute
     * is present, so initialCategory stays unset otherwise.
     */
    override fun onInflate(
        context: Context,
        attrs: AttributeSet,
        savedInstanceState: Bundle?,
    ) {
        super.onInflate(context, attrs, savedInstanceState)

        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.StorytellerClipsFragment)

        val category = typedArray.getString(R.styleable.StorytellerClipsFragment_storyteller_initial_category)
        val collectionId =
            typedArray.getString(R.styleable.StorytellerClipsFragment_storyteller_collection_id)

        if (category != null) {
            withArguments(
                "ARG_COLLECTION_ID" to collectionId,
                "ARG_CLIP_EMBEDDED_CATEGORY_ID" to category,
            )
        } else {
            withArguments(
                "ARG_COLLECTION_ID" to collectionId,
            )
        }

        // A TypedArray must be recycled once its values have been read.
        typedArray.recycle()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        isAttached = true

    }

    override fun onDetach() {
        super.onDetach()
        isAttached = false
    }

    /**
     * Screen events are collected for the fragment's whole lifetime rather than the view's.
     * dismiss runs before the close handler, so the pager has already let go of its player when
     * the close is handled.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        screenEventsFlow.events
            .onEach {
                dismiss()
                // Storyteller.dismissPlayer: the dismissal is tracked and the clip player closes.
                ClipCloseEventHandler(this).invoke(it)
            }
            .launchIn(lifecycleScope)
    }

    /**
     * Order matters here. The category field still holds the old value until the coroutine runs,
     * so clipsController still resolves to the old scope when the new controller copies its state
     * and the current clip. The handle is then released, and the coroutine opens clipId, commits
     * the new pager synchronously, updates category, runs doAfterAnim and finally clears
     * hasTransactionInProgress.
     */
    private fun animateCategoryChange(
        newCategory: String?,
        clipId: String?,
        reverse: Boolean,
        backEnabled: Boolean,
        oldCategory: String?,
        doAfterAnim: suspend () -> Unit = {},
    ) {
        val currentClip =
            (childFragmentManager.findFragmentById(R.id.fragment_host) as? StoryPageFragment)?.viewModel?.currentClipState?.value
        val newScope = ClipsScope(collectionId, newCategory)
        val fragment = StoryPageFragment.createFragment(
            newScope,
            isEmbedded,
            backEnabled,
            false,
        )

        scopeManager.controllerOf(
            newScope,
            scopeHandle
        ).copyOldStateForCategoryNav(
            clipsController,
            currentClip
        )
        scopeManager.release(scopeHandle)

        lifecycleScope.launch {
            clipId?.let { scopeManager.controllerOf(newScope, scopeHandle).openClipFlow(it) }
            childFragmentManager.beginTransaction()
                .replace(R.id.fragment_host, fragment)
                .commitNow()
            clipPagerFragment = fragment
            category = newCategory
            doAfterAnim()
            hasTransactionInProgress = false
        }
    }

    /**
     * The clip id comes from saved state first, then from ARG_START_CLIP_ID. The category comes
     * only from saved state, so a first launch starts with a null category. The search input comes
     * from saved state first, then from the arguments.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Marks the view model as loaded only when a non-blank initial category was given. That in
        // turn skips the EMBEDDED_CLIPS_OPEN reason below.
        initialCategory?.let {
            clipsViewModel.hasLoaded = it.isNotBlank()
        }

        val clipId = savedInstanceState?.getString("ARG_CLIP_ID") ?: requireArguments().getString(
            "ARG_START_CLIP_ID"
        )
        val newCategory = savedInstanceState?.getString("ARG_CLIP_CATEGORY_ID")
        val searchInput = savedInstanceState?.let {
            BundleCompat.getParcelable(it, "ARG_CLIP_SEARCH_INPUT", SearchInput::class.java)
        } ?: BundleCompat.getParcelable(requireArguments(), "ARG_CLIP_SEARCH_INPUT", SearchInput::class.java)
        isInitialBackEnabled = requireArguments().getBoolean("ARG_CLIP_IS_BACK_ENABLED", false)
        stack.addAll(
            savedInstanceState?.let {
                BundleCompat.getParcelableArrayList(it, "ARG_CLIPS_NAV_STACK", BackEntry::class.java)
            }
                ?.let {
                    LinkedList(it)
                } ?: LinkedList()
        )
        binding.nestedScroll.setClipStateProvider(this)

        // Shows the spinner, then reloads. Because openedReason is set after reloadData, it
        // overrides the RELOAD_METHOD reason that internalReloadData sets.
        binding.rootView.setOnRefreshListener {
            binding.rootView.isRefreshing = true
            reloadData()
            tracker.openedReason = OpenedReason.PULL_TO_REFRESH
        }

        if (isEmbedded && !clipsViewModel.hasLoaded) {
            tracker.openedReason = OpenedReason.EMBEDDED_CLIPS_OPEN
        }

        // Mirror the pull-to-refresh drag into ptrLevel
        binding.rootView.dragState
            .onEach(PtrLevelSetter(this)::invoke)
            .onCompletion {
                _ptrLevel.value = 0f
            }.launchIn(viewLifecycleOwner.lifecycleScope)

        // executeInitialCategoryNavigation sets loadingState to true, and only then does this
        // collector navigate to a non-blank initial category. setNewCollection resets the state to
        // false.
        viewLifecycleOwner.launchWhenResumed {
            clipsViewModel.loadingState.collect { navigate ->
                if (navigate == true) {
                    initialCategory?.takeIf { it.isNotBlank() }?.let { setNavigateToCategory(it) }
                }
            }
        }

        // Resets the session counters and start time for the scope that is active when the view is
        // created.
        tracker.apply {
            navigationCount = 0 // reset
            clipPosition = 0
            // No clip stays selected in the scope's store.
            (resetSelectedClipUseCase.clipsRepository as ClipsRepository).clipsInMemoryDataSource.clearAll()
            startTime = System.currentTimeMillis()
        }

        // Starts with the restored or default values worked out above, and with a null search
        // input unless one was saved or passed.
        setNewCollection(collectionId, newCategory, searchInput, clipId)
    }

    /**
     * Keyed by the current collection id. A null entry is stored when no non-ad clip is showing.
     */
    override fun onStop() {
        super.onStop()
        if (rememberLastClipPerCollection) {
            collectionToLastClip[collectionId] = lastNonAdClip?.id
        }
    }

    /**
     * Together with the argument-backed properties, these keys are exactly what onViewCreated
     * reads back.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("ARG_SHOULD_PLAY", shouldPlay)
        outState.putString("ARG_CLIP_ID", lastNonAdClip?.id)
        outState.putString("ARG_CLIP_CATEGORY_ID", category)
        outState.putBoolean("ARG_CLIP_IS_BACK_ENABLED", isInitialBackEnabled)
        outState.putParcelableArrayList("ARG_CLIPS_NAV_STACK", ArrayList(stack))
    }

    /**
     * Cancelling the view scope stops the drag and load-state collectors before the binding is
     * dropped.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        viewLifecycleOwner.lifecycleScope.cancel()
        _binding = null

    }

    /**
     * The handle is released before super.onDestroy, so this fragment's scopes are let go while it
     * is still a valid owner.
     */
    override fun onDestroy() {
        scopeManager.release(scopeHandle)
        super.onDestroy()
    }

    /**
     * With an empty stack, the dismissal is tracked when there is no listener or when the listener
     * returns true. The default Listener returns false, which suppresses tracking. A non-embedded
     * host activity is finished, and its closing animation is turned off unless isAnimateActivity
     * is set. API 33 and below use overridePendingTransition, while newer versions use
     * overrideActivityTransition.
     */
    private fun handleBackPressed(closedReason: ClosedReason) {
        if (stack.isEmpty()) {
            if (listener?.onTopLevelBackPressed() != false) {
                tracker.onClipDismissed(closedReason.serializedValue)
            }
            if (!isEmbedded) {
                activity?.finish()
                if (!isAnimateActivity) {
                    if (Build.VERSION.SDK_INT <= 33) {
                        (activity as FragmentActivity?)?.overridePendingTransition(0, 0)
                    } else {
                        (activity as FragmentActivity?)?.overrideActivityTransition(
                            Activity.OVERRIDE_TRANSITION_CLOSE,
                            0,
                            0,
                            0
                        )
                    }
                }
            }
            return
        }
        popBackCategory()
    }

    /**
     * The clip pager gives up the shared player it holds.
     */
    internal fun dismiss() {
        // Does nothing when no pager has been created yet.
        clipPagerFragment?.let { fragment ->
            fragment.navigator.setListener(fragment)
        }
    }

    /**
     * Comes from the current scope's controller, so it lists the categories of the scope that is
     * active now.
     */
    private fun getAvailableCategories() = clipsController.clipsCategories.value

    /**
     * The old category and clip are pushed before the swap, and the new pager always gets
     * backEnabled true. For example, changing from category A on clip c1 to B leaves the stack
     * holding (A, c1), so a back press reopens A at c1.
     */
    override fun onCategoriesChanged(oldCategory: String?, oldClipId: String?, newCategory: String) {
        if (!hasTransactionInProgress) {
            hasTransactionInProgress = true
            stack.push(BackEntry(oldCategory, oldClipId))
            animateCategoryChange(
                newCategory = newCategory,
                clipId = null,
                reverse = false,
                backEnabled = true,
                oldCategory = oldCategory,
            ) {
                category = newCategory
            }
        }
    }

    override fun onClipBackPressed() {
        handleBackPressed(ClosedReason.BACK_BUTTON_TAPPED)
    }

    fun onClipNavBackPressed() {
        handleBackPressed(ClosedReason.NAV_BUTTON_TAPPED)
    }

    /**
     * Compares the category for exact equality against the current controller's category list.
     */
    private fun isValidCategory(category: String?) =
        getAvailableCategories().any { it == category }

    /**
     * The swap is posted to the view's queue rather than run inline. category!! relies on the
     * match above. The old category is passed as null, so popping that entry returns to
     * ClipsScope(collectionId, null).
     */
    fun setNavigateToCategory(category: String?) {
        if (isValidCategory(category)) {
            requireView().post {
                onCategoriesChanged(null, lastNonAdClip?.id, category!!)
            }
        } else {
            loggingService.log("Invalid category: $category", "Storyteller")
        }
    }

    /**
     * Does nothing on an empty stack. backEnabled is checked after the pop: with two entries, one
     * remains after popping, so back stays enabled; with one entry it depends on
     * isInitialBackEnabled.
     */
    private fun popBackCategory() {
        if (stack.size == 0) {
            return
        }
        val last = stack.pop()
        animateCategoryChange(
            newCategory = last.categoryId,
            clipId = last.clipId,
            reverse = true,
            backEnabled = stack.size > 0 || isInitialBackEnabled,
            oldCategory = category,
        )
    }

    /**
     * Releases the handle and hides the spinner, then starts a load-state collector that replaces
     * the previous one through the refreshingJob setter. It sets loadingState to false, so
     * initial-category navigation waits for the next executeInitialCategoryNavigation. Next, the
     * new scope's controller copies state from clipsController, which is still resolved from the
     * current arguments and from the category field before it is updated. Finally, it releases the
     * handle again and builds the pager.
     */
    private fun setNewCollection(
        collection: String,
        category: String?,
        searchInput: SearchInput?,
        clipId: String?,
    ) {
        val newScope = if (searchInput == null) {
            ClipsScope(collection, category)
        } else {
            SearchScope(searchInput, false)
        }

        scopeManager.release(scopeHandle)

        binding.rootView.isRefreshing = false
        // The bus carries each load's start and result, which the handler reports to the listener.
        refreshingJob = repoFlow.errors.filterIsInstance<ActionType>().onEach { state ->
            DataLoadStateHandler(this).invoke(state)
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        clipsViewModel.loadingState.value = false

        scopeManager.controllerOf(
            newScope,
            scopeHandle
        ).copyOldStateForCategoryNav(
            clipsController
        )
        scopeManager.release(scopeHandle)

        // The pager offers back when the host allowed it at launch or when category entries remain
        // on the stack.
        val hasBackStack = isInitialBackEnabled || stack.isNotEmpty()

        val fragment = StoryPageFragment.createFragment(
            newScope,
            isEmbedded,
            hasBackStack,
            isAnimateActivity,
        )
        clipPagerFragment = fragment

        openClipJob = lifecycleScope.launch {
            // Assigning category first makes clipsController on the next line resolve with the new
            // category.
            this@StorytellerClipsFragment.category = category
            // The pager opens on the asked clip; without one, its own load opens the scope's first clip.
            clipId?.let { clipsController.openClipFlow(it) }
            childFragmentManager.beginTransaction()
                .replace(R.id.fragment_host, fragment)
                .commitNow()
        }
    }

    /**
     * Only a resumed pager showing a clip of its list (not a placeholder) may refresh. Evaluating
     * this also enables or disables the pull-to-refresh view as a side effect.
     */
    override fun canBeRefreshed() =
        (clipPagerFragment?.isResumed == true && clipPagerFragment?.viewModel?.isLoadingState?.value == false && !canGoBack && isEmbedded).apply {
            binding.rootView.isEnabled = this
        }

    /**
     * While categories are stacked, a reload request goes back one category instead of reloading.
     */
    fun reloadData() {
        if (canGoBack) {
            popBackCategory()
        } else {
            internalReloadData()
        }
    }

    /**
     * requireView throws IllegalStateException when there is no view, and the catch turns the call
     * into a no-op; any other IllegalStateException thrown inside is swallowed too. Two reloads
     * 300 ms apart run only once.
     */
    private fun internalReloadData() {
        try {
            requireView()

            // Check if more than 500 ms has passed since the last reload
            if (System.currentTimeMillis() - lastReloadTime > 500) {
                stack.clear()
                tracker.wasPlaying = true
                tracker.openedReason = OpenedReason.RELOAD_METHOD
                collectionToLastClip.clear()
                // Null category, search input and clip reset the pager to the collection's default
                // scope. pendingScroll is set afterwards, so it applies to the newly created
                // pager.
                setNewCollection(collectionId, null, null, null)
                clipPagerFragment?.pendingScroll = true

                clipsController.reloadData {
                    // _binding is read nullably because the callback may arrive after the view has
                    // been destroyed.
                    _binding?.rootView?.isRefreshing = false
                }

                lastReloadTime = System.currentTimeMillis()
            }
        } catch (_: IllegalStateException) {
        }
    }

    /**
     * Unlike a back press, this never finishes the activity. It does nothing on an empty stack.
     */
    fun goBack() {
        popBackCategory()
    }

    /**
     * Triggers the loadingState collector in onViewCreated.
     */
    internal fun executeInitialCategoryNavigation() {
        clipsViewModel.loadingState.value = true
    }

    /**
     * Stored in the arguments, so the value survives recreation. Setting it also pushes the value
     * straight to the pager currently shown. The default is true.
     */
    var shouldPlay: Boolean
        get() = requireArguments().getBoolean("ARG_SHOULD_PLAY", true)
        set(value) {
            requireArguments().putBoolean("ARG_SHOULD_PLAY", value)
            (childFragmentManager.findFragmentById(R.id.fragment_host) as? StoryPageFragment)
                ?.viewModel?.shouldPlay?.value = value
        }

    /**
     * Before the view exists, the setter only stores the id, and onViewCreated picks it up.
     * Afterwards, it reloads immediately with no category, search input or clip.
     */
    var collectionId: String
        get() = requireArguments().getString("ARG_COLLECTION_ID") ?: ""
        set(value) {
            requireArguments().putString("ARG_COLLECTION_ID", value)
            if (view != null) {
                setNewCollection(value, null, null, null)
            }
        }

    /**
     * Like collectionId, changing the search input after the view exists reloads the pager, while
     * keeping the current collection id.
     */
    internal var searchInput: SearchInput?
        get() = BundleCompat.getParcelable(requireArguments(), "ARG_CLIP_SEARCH_INPUT", SearchInput::class.java)
        set(value) {
            requireArguments().putParcelable("ARG_CLIP_SEARCH_INPUT", value)
            if (view != null) {
                setNewCollection(collectionId, null, value, null)
            }
        }

    fun getListener(): Listener? = listener

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    /**
     * Binds the views by hand. missingId tracks which lookup failed, so the exception names the
     * missing view. The root view is cast to StorytellerPtr.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.storyteller_fragment_host, container, false)
        var missingId = R.id.fragment_host
        val fragmentHost = ViewBindings.findChildViewById<FragmentContainerView>(view, missingId)
        if (fragmentHost != null) {
            missingId = R.id.storyteller_clip_nested_scroll
            val nestedScroll = ViewBindings.findChildViewById<ClipFragmentNestedScroll>(view, missingId)
            if (nestedScroll != null) {
                _binding = StorytellerPtrBinding(view as StorytellerPtr, fragmentHost, nestedScroll)
                return binding.root
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Resolved from the current scope's container on every read, so after a scope change it is the
     * new scope's tracker.
     */
    internal val tracker: ClipViewTracker
        get() = ((scopeContainer as StorytellerComponent)
            .sessionAnalytics.get() as ClipViewTracker)

    /**
     * Returns true when the current clip is an ad, and also when there is no pager, view model or
     * clip yet.
     */
    internal fun isRelatedToATile(): Boolean {
        return clipPagerFragment?.viewModel?.currentClipState?.value?.isAd ?: true
    }

    /**
     * Every method has a default. Note that the default onTopLevelBackPressed returns false, which
     * stops handleBackPressed from tracking the dismissal.
     */
    interface Listener {
        fun onDataLoadStarted() {}

        fun onDataLoadComplete(
            success: Boolean,
            error: com.torsano.domain.entities.Error?,
            dataCount: Int,
        ) {}

        fun onTopLevelBackPressed(): Boolean = false
    }
}
