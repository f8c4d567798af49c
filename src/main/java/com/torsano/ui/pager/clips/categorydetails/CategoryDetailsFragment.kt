/*
 * Hosts the category details screen as a Compose view inside a fragment, with its inputs (scope
 * id, category, scope container, theme, delegates) all read lazily on first use. `onCreate` builds
 * `viewModelFactory` from the global `SdkComponent`, so anything that reads it must run after
 * `onCreate`. `onCreateView` then sets the composable content, and `onViewCreated` subscribes the
 * delegates to events on the fragment's `lifecycleScope`. `onSaveInstanceState` writes the view
 * model's query under "SAVED_STATE_SEARCH_INPUT", and `create` stores the scope and category under
 * "ARG_SCOPE_ID" and "ARG_CATEGORY_DETAILS".
 */
package com.torsano.ui.pager.clips.categorydetails

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.core.view.WindowCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.lifecycleScope
import com.torsano.ads.AdsKey
import com.torsano.ads.ScopeHandle
import com.torsano.categorydetails.CategoryDetailsProvider
import com.torsano.categorydetails.CategoryDetailsComposable
import com.torsano.categorydetails.CategoryDetailsComponent
import com.torsano.categorydetails.CategoryDetailsComponentImpl
import com.torsano.categorydetails.CategorySearchViewModel
import com.torsano.categorydetails.CategoryViewModelInitializer
import com.torsano.categorydetails.FragmentCategoryArgument
import com.torsano.categorydetails.FragmentProvider
import com.torsano.categorydetails.FragmentScopeContainerProvider
import com.torsano.categorydetails.FragmentScopeIdReader
import com.torsano.categorydetails.CreationExtrasGetter
import com.torsano.categorydetails.NoOpConsumer
import com.torsano.categorydetails.NoOpStateConsumer
import com.torsano.categorydetails.ThemeProvider
import com.torsano.categorydetails.ViewModelStoreGetter
import com.torsano.categorydetails.ViewStoreOwnerGetter
import com.torsano.di2.GlobalComponentAccess
import com.torsano.di2.SdkComponent
import com.torsano.domain.entities.Category
import com.torsano.domain.entities.theme.builders.UiTheme
import com.torsano.support.withArguments
import com.torsano.ui.list.StorytellerDelegatesCallbacks

internal class CategoryDetailsFragment : Fragment() {
    /**
     * Assigned only in `onCreate`, so reading it earlier throws
     * `UninitializedPropertyAccessException`.
     */
    lateinit var viewModelFactory: CategoryDetailsComponent

    val logger = ScopeHandle("CategoryDetailsFragment")

    /**
     * Reads the global component only on the first `.value` access, not when the fragment is
     * constructed.
     */
    val containerRegistry = lazy {
        (GlobalComponentAccess.getGlobalComponent() as SdkComponent).analyticsHelper
    }
    val scopeId = lazy(FragmentScopeIdReader(this))
    val category = lazy(FragmentCategoryArgument(this))

    val scopeContainer = lazy(FragmentScopeContainerProvider(this))
    private val delegates by lazy(CategoryDetailsProvider(this))
    val theme = lazy(ThemeProvider(this))

    /**
     * The `run` block returns the `Lazy` from `createViewModelLazy`, so the view model is built on
     * first access to `viewModel`. `ownerLazy` is shared by the store and extras getters, so the
     * owner is resolved once. It uses `LazyThreadSafetyMode.NONE`, which does no locking.
     */
    val viewModel: CategorySearchViewModel by run {
        val ownerLazy = lazy(LazyThreadSafetyMode.NONE, ViewStoreOwnerGetter(FragmentProvider(this)))
        createViewModelLazy(
            CategorySearchViewModel::class,
            ViewModelStoreGetter(ownerLazy),
            CreationExtrasGetter(ownerLazy),
            CategoryViewModelInitializer(this),
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val component = GlobalComponentAccess.getGlobalComponent() as SdkComponent
        viewModelFactory = CategoryDetailsComponentImpl(component)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // `requireContext` throws if the fragment is not attached when the view is created.
        return ComposeView(requireContext()).apply {
            setContent {
                // Builds the composable with the `ComposeView` and this fragment, then invokes it
                // to emit the content.
                CategoryDetailsComposable(this, this@CategoryDetailsFragment)()
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Reading `viewModel` here creates it if nothing has touched it yet. The query must be
        // `Parcelable` to be stored this way.
        outState.putParcelable("SAVED_STATE_SEARCH_INPUT", viewModel.query)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        WindowCompat.getInsetsController(requireActivity().window, view)
        // `lifecycleScope` belongs to the fragment, not its view, so this subscription lives until
        // the fragment is destroyed. The two `NoOp` consumers ignore whatever they receive.
        delegates.subscribeToEvents(
            lifecycleScope,
            NoOpConsumer,
            NoOpStateConsumer,
            StorytellerDelegatesCallbacks.onInteractionEventCallback(lifecycleScope),
        )
    }

    companion object {
        /**
         * The result of `withArguments` is cast back, which throws `ClassCastException` if it is
         * not a `CategoryDetailsFragment`.
         */
        internal fun create(scope: AdsKey, data: Category): CategoryDetailsFragment =
            CategoryDetailsFragment().withArguments(
                "ARG_SCOPE_ID" to scope,
                "ARG_CATEGORY_DETAILS" to data,
            ) as CategoryDetailsFragment

        // Compact list and tile spacing for the category grid with the given column value
        fun UiTheme.Theme.withGridColumns(gridColumns: Int): UiTheme.Theme {
            // Only `lists.grid`, `lists.row`, `storyTiles.title` and the rectangular tile spacing
            // change; all other fields are kept by `copy`. For example, `withGridColumns(3)` calls
            // `grid.copy(8, 3, 0, 8)`.
            return copy(
                lists = lists.copy(
                    grid = lists.grid.copy(8, gridColumns, 0, 8),
                    row = lists.row.copy(8, 0, 0)
                ),
                storyTiles = storyTiles.copy(
                    title = storyTiles.title.copy(13, 13, Gravity.START),
                    rectangular = storyTiles.rectangular.copy(tileSpacing = 8)
                )
            )
        }
    }
}
