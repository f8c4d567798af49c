/*
 * Abstract base view model for a tile list entry point. Subclasses supply loading, click handling,
 * selection, search and placeholder tiles, while this class holds the tile list flow and shared
 * services. The list starts as the subclass's placeholders and is replaced through
 * mutableTileListFlow. Composables observe it through tileListDataFlow.
 */
package com.torsano.ui.compose.viewmodel

import android.content.Context
import androidx.compose.runtime.State
import androidx.lifecycle.ViewModel
import com.torsano.ads.AdsKey
import com.torsano.ads.ScopeHandle
import com.torsano.data.StorytellerDataModel
import com.torsano.di2.GlobalComponentAccess
import com.torsano.di2.SdkComponent
import com.torsano.domain.entities.StorytellerListViewStyle
import com.torsano.domain.entities.theme.builders.UiTheme
import com.torsano.search2.SearchInput
import com.torsano.ui.compose.TileModel
import com.torsano.ui.list.StorytellerListViewDelegate
import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

internal abstract class StorytellerEntryPointViewModel<T : StorytellerDataModel> : ViewModel() {

  /**
   * Resolved lazily on first use from the global component. The casts assume an SdkComponent and a
   * provider yielding this controller type; otherwise that first use throws ClassCastException.
   */
  protected val tileAnimationController by lazy {
    (GlobalComponentAccess.getGlobalComponent() as SdkComponent).tileAnimationController.get() as StorytellerTileAnimationController
  }

  protected val loggingService by lazy {
    (GlobalComponentAccess.getGlobalComponent() as SdkComponent).loggingService
  }

  val logger = ScopeHandle(this::class.java.simpleName)

  /**
   * True only when listMarker equals the marker last passed to the controller's openTile.
   */
  fun shouldAnimate(listMarker: String) = tileAnimationController.shouldAnimate(listMarker)

  protected val mutableTileListFlow = MutableStateFlow(placeholders)
  val tileListFlow = mutableTileListFlow
  /**
   * Read-only StateFlow view of the same flow, for consumers that only observe tiles.
   */
  val tileListDataFlow: StateFlow<ImmutableList<TileModel>>
    get() = tileListFlow

  abstract fun reloadData()

  abstract fun onTileClicked(
    context: Context,
    id: String,
    theme: UiTheme,
    style: StorytellerListViewStyle,
    listMarker: String
  )

  abstract val selectedId: StateFlow<String>
  abstract fun updateCurrentVisibleItems(items: Set<Int>)
  abstract val scope: AdsKey

  abstract val placeholders: ImmutableList<TileModel>
  abstract fun clearSelection()

  abstract val playerDismissed: State<Any>

  abstract fun search(
    searchInput: SearchInput,
    delegate: StorytellerListViewDelegate
  )

  abstract fun bindComposable(delegate: StorytellerListViewDelegate)
}
