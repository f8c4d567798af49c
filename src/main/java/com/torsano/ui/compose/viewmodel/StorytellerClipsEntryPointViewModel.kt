package com.torsano.ui.compose.viewmodel

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableIntStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.torsano.ads.AdsKey
import com.torsano.ads.ClipsScope
import com.torsano.ads.SearchScope
import com.torsano.clip2.Clip
import com.torsano.clip2.PlaceholderList
import com.torsano.data.StorytellerClipsDataModel
import com.torsano.di2.GlobalComponentAccess
import com.torsano.di2.SdkComponent
import com.torsano.domain.entities.StorytellerListViewStyle
import com.torsano.domain.entities.theme.builders.UiTheme
import com.torsano.pager.ClipPagerLauncher
import com.torsano.search2.SearchInput
import com.torsano.ui.compose.TileModel
import com.torsano.ui.compose.clipsToTiles
import com.torsano.ui.list.StorytellerListViewDelegate
import com.torsano.ui.list.clips.OpenPreparations
import com.torsano.ui.list.clips.StorytellerClipListUiState
import com.torsano.ui.list.clips.StorytellerClipsController
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Tiles of one clips collection, or of a clips search once search is called, read from the clips
 * controller of that scope; a tap opens the clip player.
 */
internal class StorytellerClipsEntryPointViewModel(
  private val dataModel: StorytellerClipsDataModel,
) : StorytellerEntryPointViewModel<StorytellerClipsDataModel>() {

  private val scopeFlow = MutableStateFlow<AdsKey>(ClipsScope(dataModel.collection))
  override val scope: AdsKey
    get() = scopeFlow.value

  private val controller: StorytellerClipsController
    get() = (GlobalComponentAccess.getGlobalComponent() as SdkComponent).getClipsControllerManager()
      .controllerOf(scope, logger)

  override val placeholders: ImmutableList<TileModel>
    get() = (PlaceholderList.createPlaceholders() as List<Clip>).clipsToTiles().toImmutableList()

  private val mutableSelectedId = MutableStateFlow("")
  override val selectedId: StateFlow<String> = mutableSelectedId

  private val dismissCount = mutableIntStateOf(0)
  override val playerDismissed: State<Any> = dismissCount

  private var loaded = false

  init {
    // Tiles follow the list state of the current scope's controller; a new scope (a search)
    // switches to that controller's list.
    @OptIn(ExperimentalCoroutinesApi::class)
    scopeFlow.flatMapLatest { controller.listUiState }.onEach { state ->
      when (state) {
        is StorytellerClipListUiState.Success ->
          mutableTileListFlow.value = state.clipFeed.clips.clipsToTiles().toImmutableList()
        is StorytellerClipListUiState.IDLE ->
          mutableTileListFlow.value = state.clips.clipsToTiles().toImmutableList()
        else -> {}
      }
    }.launchIn(viewModelScope)
  }

  // The clips repository tells the bound delegate of the load's start and end.
  override fun reloadData() {
    controller.reloadData()
  }

  override fun onTileClicked(
    context: Context,
    id: String,
    theme: UiTheme,
    style: StorytellerListViewStyle,
    listMarker: String
  ) {
    // The list that opened the player is the one whose tile animates on return.
    tileAnimationController.openTile(listMarker)
    mutableSelectedId.value = id
    val controller = controller
    controller.clipOpenedFromTileCompose()
    controller.openTileFlow(id, null, theme).onEach { preparation ->
      when (preparation) {
        is OpenPreparations.OpenTilePreparations.Prepared ->
          ClipPagerLauncher.launch(context, preparation.scopeId, preparation.clipId, true, preparation.itemView)
        is OpenPreparations.OpenTilePreparations.Failed ->
          loggingService.log("open clip $id failed: ${preparation.error}", "StorytellerClips")
        else -> {}
      }
    }.launchIn(viewModelScope)
  }

  override fun updateCurrentVisibleItems(items: Set<Int>) {
    controller.preloadCurrentVisibleClipItems(items)
  }

  override fun clearSelection() {
    mutableSelectedId.value = ""
  }

  override fun search(searchInput: SearchInput, delegate: StorytellerListViewDelegate) {
    scopeFlow.value = SearchScope(searchInput, false)
    loaded = false
    bindComposable(delegate)
  }

  override fun bindComposable(delegate: StorytellerListViewDelegate) {
    controller.clipDelegateController.bind(object : StorytellerListViewDelegate by delegate {
      override fun onPlayerDismissed() {
        dismissCount.intValue++
        delegate.onPlayerDismissed()
      }
    })
    // The first delegate to bind starts the first load, after the entry point's other bindings of
    // this frame, each of which replaces the last: the delegate hears the load from its start.
    if (!loaded) {
      loaded = true
      Handler(Looper.getMainLooper()).post { reloadData() }
    }
  }

  override fun onCleared() {
    controller.cancelPreload()
    super.onCleared()
  }

  companion object {
    fun provideViewModelFactory(dataModel: StorytellerClipsDataModel): ViewModelProvider.Factory =
      object : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
          StorytellerClipsEntryPointViewModel(dataModel) as T
      }
  }
}
