/*
 * Shows a bottom sheet where the user picks a sort order, a content type and a date filter for a
 * search held in the parent fragment's SearchViewModel. onCreate looks up the scope container,
 * then onViewCreated binds every view by id, wires the buttons through setupButtons and styles
 * them from the resolved theme. Taps change only the local selection, which updateSelection
 * mirrors as one highlighted button per group. Apply writes the selection to the view model,
 * enables search, emits a message and dismisses. Any other dismissal emits a navigation event
 * instead. onCreate must run before onViewCreated, which reads scopeContainer.
 */
package com.torsano.search2

import android.app.Dialog
import android.content.DialogInterface
import android.content.res.Resources
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.viewModels
import androidx.viewbinding.ViewBindings
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.torsano.R
import com.torsano.ads.AdsKey
import com.torsano.binding.FilterBinding
import com.torsano.di2.GlobalComponentAccess
import com.torsano.di2.SdkComponent
import com.torsano.di2.StorytellerComponent
import com.torsano.player.RoundedOutlineProvider
import com.torsano.components.ScopeContainer
import com.torsano.support.TextStyleUtils
import com.torsano.support.ViewUtils
import com.torsano.ui.search.ContentType
import com.torsano.ui.search.SortOrder
import kotlin.math.roundToInt

class SearchFiltersSheet :
    BottomSheetDialogFragment(R.layout.storyteller_fragment_search_filters) {

    private lateinit var scopeContainer: ScopeContainer
    private var filterBinding: FilterBinding? = null
    /**
     * Set only by the Apply button; onDismiss reads it to tell an applied close from a cancel.
     */
    private var applied: Boolean = false

    /**
     * Built on first read, which is in onCreate, from the initializer given to lazy.
     */
    private val scopeKey: AdsKey by lazy(ScopeIdFromArguments(this))

    /**
     * Scoped to the parent fragment, so the sheet shares state with the fragment that shows it;
     * requireParentFragment throws if the sheet has no parent fragment.
     */
    private val viewModel: SearchViewModel by viewModels(
        ownerProducer = { requireParentFragment() },
    )

    /**
     * Working copy of the filters; the view model sees it only when Apply is pressed.
     */
    private var selection: SearchFilter = SearchFilter()

    private fun setupButtons(binding: FilterBinding) {
        // Reloaded from the view model on each view setup, so taps that were never applied are
        // dropped when the view is rebuilt.
        selection = viewModel.filterSettings.value

        val sortOrderToButton = mapOf(
            SortOrder.RELEVANCE to binding.sortByRelevanceButton,
            SortOrder.DATE to binding.sortByDateButton,
            SortOrder.LIKES to binding.sortByLikesButton,
            SortOrder.SHARES to binding.sortBySharesButton,
        )
        // Lets a click listener turn the clicked view back into its value; each button appears
        // once, so no key is lost in the inversion.
        val buttonToSortOrder = sortOrderToButton.invertMap()

        val contentTypeToButton = mapOf(
            ContentType.All to binding.typeAllButton,
            ContentType.CLIPS to binding.typeClipsButton,
            ContentType.STORIES to binding.typeStoriesButton,
        )
        val buttonToContentType = contentTypeToButton.invertMap()

        val dateFilterToButton = mapOf(
            DateFilter.ALL to binding.dateAllButton,
            DateFilter.LAST_24_HOURS to binding.dateLast24HoursButton,
            DateFilter.LAST_WEEK to binding.dateLastWeekButton,
            DateFilter.LAST_MONTH to binding.dateLastMonthButton,
            DateFilter.LAST_YEAR to binding.dateLastYearButton,
        )
        val buttonToDateFilter = dateFilterToButton.invertMap()

        for (button in sortOrderToButton.values) {
            button.setOnClickListener {
                // The listener is set only on buttons in this map, so the lookup finds a value and
                // the fallback is not reached.
                val sortOrder = buttonToSortOrder[it] ?: SortOrder.RELEVANCE
                selection = selection.copy(sortOrder = sortOrder)
                // Redraws all three groups, which keeps exactly one button highlighted per group
                // for values that have a button.
                updateSelection(sortOrderToButton, contentTypeToButton, dateFilterToButton)
            }
        }

        for (button in contentTypeToButton.values) {
            button.setOnClickListener {
                val contentType = buttonToContentType[it] ?: ContentType.All
                selection = selection.copy(contentType = contentType)
                updateSelection(sortOrderToButton, contentTypeToButton, dateFilterToButton)
            }
        }

        for (button in dateFilterToButton.values) {
            button.setOnClickListener {
                val dateFilter = buttonToDateFilter[it] ?: DateFilter.ALL
                selection = selection.copy(datePosted = dateFilter)
                updateSelection(sortOrderToButton, contentTypeToButton, dateFilterToButton)
            }
        }

        // Everything the user tapped becomes live only here, in a single write of the whole
        // selection.
        binding.applyButton.setOnClickListener {
            viewModel.filterSettings.value = selection
            // The flag goes up before the message, whose collector (on the main thread, at once) tracks the search
            // and takes it down: the other way round it stays up and the results never show "No results".
            viewModel.isSearchEnabled.value = true
            viewModel.messages.tryEmit(Unit)
            // Set before dismiss so that onDismiss, run as part of dismissal, skips the navigation
            // event.
            applied = true
            dismiss()
        }

        // Highlights the selection loaded from the view model before any tap.
        updateSelection(sortOrderToButton, contentTypeToButton, dateFilterToButton)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The cast throws ClassCastException if the global component is not an SdkComponent.
        val scopeManager = (GlobalComponentAccess.getGlobalComponent() as SdkComponent).analyticsHelper
        scopeContainer = scopeManager.existingContainerOf(scopeKey)
    }

    override fun onDismiss(dialog: DialogInterface) {
        if (!applied) {
            // Fires for a dismissal without Apply, such as a swipe down or a tap outside.
            viewModel.navigationEvents.tryEmit(Unit)
            applied = false
        }
        super.onDismiss(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Id of the view being looked up, reported if it is missing from the layout
        var missingId = R.id.storyteller_btn_apply
        // run returns null at the first missing view, and missingId still holds that view's id.
        // For example, if the date "all" button is missing, the error names
        // storyteller_btn_content_date_posted_all.
        filterBinding = run {
            val applyButton = ViewBindings.findChildViewById<AppCompatButton>(view, missingId) ?: return@run null
            missingId = R.id.storyteller_btn_content_date_posted_24h
            val dateLast24HoursButton = ViewBindings.findChildViewById<AppCompatButton>(view, missingId) ?: return@run null
            missingId = R.id.storyteller_btn_content_date_posted_all
            val dateAllButton = ViewBindings.findChildViewById<AppCompatButton>(view, missingId) ?: return@run null
            missingId = R.id.storyteller_btn_content_date_posted_last_month
            val dateLastMonthButton = ViewBindings.findChildViewById<AppCompatButton>(view, missingId) ?: return@run null
            missingId = R.id.storyteller_btn_content_date_posted_last_week
            val dateLastWeekButton = ViewBindings.findChildViewById<AppCompatButton>(view, missingId) ?: return@run null
            missingId = R.id.storyteller_btn_content_date_posted_last_year
            val dateLastYearButton = ViewBindings.findChildViewById<AppCompatButton>(view, missingId) ?: return@run null
            missingId = R.id.storyteller_btn_content_type_all
            val typeAllButton = ViewBindings.findChildViewById<AppCompatButton>(view, missingId) ?: return@run null
            missingId = R.id.storyteller_btn_content_type_clips
            val typeClipsButton = ViewBindings.findChildViewById<AppCompatButton>(view, missingId) ?: return@run null
            missingId = R.id.storyteller_btn_content_type_stories
            val typeStoriesButton = ViewBindings.findChildViewById<AppCompatButton>(view, missingId) ?: return@run null
            missingId = R.id.storyteller_btn_sort_by_date_posted
            val sortByDateButton = ViewBindings.findChildViewById<AppCompatButton>(view, missingId) ?: return@run null
            missingId = R.id.storyteller_btn_sort_by_like_count
            val sortByLikesButton = ViewBindings.findChildViewById<AppCompatButton>(view, missingId) ?: return@run null
            missingId = R.id.storyteller_btn_sort_by_relevance
            val sortByRelevanceButton = ViewBindings.findChildViewById<AppCompatButton>(view, missingId) ?: return@run null
            missingId = R.id.storyteller_btn_sort_by_share_count
            val sortBySharesButton = ViewBindings.findChildViewById<AppCompatButton>(view, missingId) ?: return@run null
            missingId = R.id.storyteller_search_filters_content_type_title
            val contentTypeTitle = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run null
            missingId = R.id.storyteller_search_filters_date_posted_title
            val dateTitle = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run null
            missingId = R.id.storyteller_search_filters_sort_by_title
            val sortByTitle = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run null
            missingId = R.id.storyteller_search_filters_title
            val title = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run null
            // The root view must be a LinearLayoutCompat, otherwise the cast throws.
            FilterBinding(
                view as LinearLayoutCompat,
                applyButton,
                dateLast24HoursButton,
                dateAllButton,
                dateLastMonthButton,
                dateLastWeekButton,
                dateLastYearButton,
                typeAllButton,
                typeClipsButton,
                typeStoriesButton,
                sortByDateButton,
                sortByLikesButton,
                sortByRelevanceButton,
                sortBySharesButton,
                contentTypeTitle,
                dateTitle,
                sortByTitle,
                title,
            )
        } ?: throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )

        (view.parent as? View)?.setBackgroundColor(0x00000000)
        // The binding is non-null here, since a failed lookup throws above.
        filterBinding?.let { setupButtons(it) }

        filterBinding?.let {
            // The cast throws if the scope container is not a StorytellerComponent.
            val themeProvider = (scopeContainer as StorytellerComponent).getStateCache()
            val theme = themeProvider.resolveTheme(requireContext())
            // Titles and option buttons share text colour and font; the apply button is styled on
            // its own below.
            val textViews = listOf(
                it.title,
                it.contentTypeTitle,
                it.sortByTitle,
                it.dateTitle,
                it.sortByRelevanceButton,
                it.sortByDateButton,
                it.sortByLikesButton,
                it.sortBySharesButton,
                it.typeAllButton,
                it.typeClipsButton,
                it.typeStoriesButton,
                it.dateAllButton,
                it.dateLast24HoursButton,
                it.dateLastWeekButton,
                it.dateLastMonthButton,
                it.dateLastYearButton,
            )
            val buttons = listOf(
                it.sortByRelevanceButton,
                it.sortByDateButton,
                it.sortByLikesButton,
                it.sortBySharesButton,
                it.typeAllButton,
                it.typeClipsButton,
                it.typeStoriesButton,
                it.dateAllButton,
                it.dateLast24HoursButton,
                it.dateLastWeekButton,
                it.dateLastMonthButton,
                it.dateLastYearButton,
            )
            // Light text on the dark theme and dark text on the light theme.
            val textColor = if (theme.isDarkMode) {
                theme.colors.white.primary
            } else {
                theme.colors.black.primary
            }

            val sheetColor = ResourcesCompat.getColor(
                resources,
                if (theme.isDarkMode) R.color.storyteller_search__filters_background_dark else R.color.storyteller_search_filters_background_light,
                null
            )
            (it.root.background.mutate() as? GradientDrawable)
                ?.setColor(sheetColor)
            // Runs before the title block below, so the title's later font setting replaces
            // theme.font.
            for (view in textViews) {
                view.setTextColor(textColor)
                TextStyleUtils.applyFont(view, theme.font)
            }

            // Fresh drawables are built for each button, and mutate keeps colour changes from
            // reaching other users of the same drawable resource.
            for (btn in buttons) {
                val backgroundColor = ResourcesCompat.getColor(
                    resources,
                    if (theme.isDarkMode) R.color.storyteller_search_background_dark else R.color.storyteller_search_background_light,
                    null
                )
                // Same colour as the text, so the selected outline matches the label.
                val selectedStrokeColor = if (theme.isDarkMode) {
                    theme.colors.white.primary
                } else {
                    theme.colors.black.primary
                }

                val selectedBg = ResourcesCompat.getDrawable(
                    resources,
                    R.drawable.storyteller_bg_radio_button_selected,
                    null
                )?.mutate() as? GradientDrawable

                val neutralBg = ResourcesCompat.getDrawable(
                    resources,
                    R.drawable.storyteller_bg_radio_button_neutral,
                    null
                )?.mutate() as? GradientDrawable

                // A StateListDrawable uses the first state that matches, in the order added. The
                // empty state set matches every state, so it is added last; added first, it would
                // hide the selected look. If the selected drawable fails to load, a selected
                // button looks like a neutral one.
                val drawable = StateListDrawable().apply {
                    if (selectedBg != null) {
                        // A 2 dp outline in the text colour marks the selected option; both states
                        // share the same fill.
                        selectedBg.setStroke(ViewUtils.dpToPixels(2), selectedStrokeColor)
                        selectedBg.setColor(backgroundColor)
                        addState(intArrayOf(android.R.attr.state_selected), selectedBg)
                    }
                    if (neutralBg != null) {
                        neutralBg.setColor(backgroundColor)
                        addState(intArrayOf(), neutralBg)
                    }
                }

                // The button's isSelected flag, set in updateSelection, chooses which of the two
                // states is drawn.
                btn.background = drawable
            }

            // The apply button inverts the option colours: on the dark theme it has dark text on a
            // light fill.
            val applyButtonTextColor =
                if (theme.isDarkMode) theme.colors.black.primary else theme.colors.white.primary
            val applyButtonBackgroundColor =
                if (theme.isDarkMode) theme.colors.white.primary else theme.colors.black.primary
            it.applyButton.let { btn: AppCompatButton ->
                TextStyleUtils.applyFont(btn, theme.font)
                btn.setTextColor(applyButtonTextColor)
                TextStyleUtils.applyCaseToView(btn, theme.buttons.textCase)
                btn.setBackgroundColor(applyButtonBackgroundColor)
                // Rounds the button by the theme's corner radius. The outline clips the drawn view
                // only because clipToOutline is also set.
                btn.outlineProvider = RoundedOutlineProvider(
                    ViewUtils.dpToPixels(theme.buttons.cornerRadius).toFloat()
                )
                btn.clipToOutline = true
            }

            // The sheet title takes its font, size and case from the search text input theme, not
            // from the general theme font.
            it.title.let {
                TextStyleUtils.applyFont(it, theme.search.searchTextInput.font)
                it.textSize = theme.search.searchTextInput.textSize.toFloat()
                // The line height is in sp and is turned into pixels with the system display
                // metrics. For example, 20 sp with a scaled density of 2.0 gives 40 px.
                TextViewCompat.setLineHeight(
                    it,
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_SP,
                        theme.search.searchTextInput.lineHeight.toFloat(),
                        Resources.getSystem().displayMetrics
                    ).roundToInt()
                )
                TextStyleUtils.applyCaseToView(it, theme.search.searchTextInput.textCase)
            }
        }
    }

    /**
     * Clears every button in all three groups, then selects the one matching each current value.
     * If a value has no button, its group shows nothing selected.
     */
    private fun updateSelection(
        sortOrderToButton: Map<SortOrder, AppCompatButton>,
        contentTypeToButton: Map<ContentType, AppCompatButton>,
        dateFilterToButton: Map<DateFilter, AppCompatButton>,
    ) {
        for (btn in sortOrderToButton.values) {
            btn.isSelected = false
        }
        for (btn in contentTypeToButton.values) {
            btn.isSelected = false
        }
        for (btn in dateFilterToButton.values) {
            btn.isSelected = false
        }

        sortOrderToButton[selection.sortOrder]?.isSelected = true
        contentTypeToButton[selection.contentType]?.isSelected = true
        dateFilterToButton[selection.datePosted]?.isSelected = true
    }

    /**
     * associate keeps the last entry when two keys map to the same value; the maps above have
     * distinct values.
     */
    private fun <K, V> Map<K, V>.invertMap() = entries.associate { (k, v) -> v to k }

    /**
     * Opens the sheet fully expanded. Because skipCollapsed is set, a swipe down hides it rather
     * than stopping at the collapsed height.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        if (dialog is BottomSheetDialog) {
            dialog.behavior.apply {
                state = BottomSheetBehavior.STATE_EXPANDED
                skipCollapsed = true
            }
        }
        return dialog
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Drops the view references when the view is destroyed, since the fragment can outlive its
        // view; onViewCreated builds a new binding.
        filterBinding = null
    }

    companion object
}
