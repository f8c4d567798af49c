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
import com.torsano.ads.SearchScope
import com.torsano.ads.StoriesScope
import com.torsano.ads.StoryAndReadState
import com.torsano.ads.StorytellerDataSource
import com.torsano.data.StorytellerStoriesDataModel
import com.torsano.di2.GlobalComponentAccess
import com.torsano.di2.SdkComponent
import com.torsano.di2.StorytellerComponent
import com.torsano.domain.entities.PlaybackMode
import com.torsano.domain.entities.StorytellerListViewStyle
import com.torsano.domain.entities.theme.builders.UiTheme
import com.torsano.search2.SearchInput
import com.torsano.support.CacheMarker
import com.torsano.support.OnPagerCleared
import com.torsano.ui.compose.TileModel
import com.torsano.ui.compose.storyToTile
import com.torsano.ui.list.StorytellerDelegatesCallbacks
import com.torsano.ui.list.StorytellerListViewDelegate
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Tiles of the stories in the data model's categories, or of a stories search once search is
 * called, read from the data source of that scope; a tap opens the story player.
 */
internal class StorytellerStoriesEntryPointViewModel(
  private val dataModel: StorytellerStoriesDataModel,
) : StorytellerEntryPointViewModel<StorytellerStoriesDataModel>() {

  private val scopeFlow = MutableStateFlow<AdsKey>(StoriesScope(dataModel.categories))
  override val scope: AdsKey
    get() = scopeFlow.value

  private val dataSource: StorytellerDataSource
    get() {
      val component = (GlobalComponentAccess.getGlobalComponent() as SdkComponent).getAnalyticsHelper()
        .containerOf(scope, logger) as StorytellerComponent
      return component.paymentsDelegate as StorytellerDataSource
    }

  override val placeholders: ImmutableList<TileModel>
    get() = StoryAndReadState.placeholders.map { it.story.storyToTile }.toImmutableList()

  private val mutableSelectedId = MutableStateFlow("")
  override val selectedId: StateFlow<String> = mutableSelectedId

  private val dismissCount = mutableIntStateOf(0)
  override val playerDismissed: State<Any> = dismissCount

  private var loaded = false

  init {
    @OptIn(ExperimentalCoroutinesApi::class)
    scopeFlow.flatMapLatest { dataSource.storiesDataModel.storyItems }.onEach { stories ->
      mutableTileListFlow.value = stories.map { it.story.storyToTile }.toImmutableList()
    }.launchIn(viewModelScope)
  }

  // The data source's loader tells the bound delegate of the load's start and end.
  override fun reloadData() {
    val dataSource = dataSource
    dataSource.setCategories(dataModel.categories ?: emptyList())
    dataSource.reloadStories {}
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
    dataSource.startStory(
      context,
      scope,
      storyId = id,
      shouldExcludeWatchedStories = false,
      playbackMode = PlaybackMode.LIST,
      onError = { loggingService.log("open story $id failed: $it", "StorytellerStories") },
    )
  }

  override fun updateCurrentVisibleItems(items: Set<Int>) {}

  override fun clearSelection() {
    mutableSelectedId.value = ""
  }

  override fun search(searchInput: SearchInput, delegate: StorytellerListViewDelegate) {
    scopeFlow.value = SearchScope(searchInput, true)
    dataSource.pagerSession = searchInput
    loaded = false
    bindComposable(delegate)
  }

  /**
   * Player dismissal selects the story the player ended on, so the list scrolls to it.
   */
  override fun bindComposable(delegate: StorytellerListViewDelegate) {
    dataSource.subscribeToEvents(
      viewModelScope,
      { event: CacheMarker ->
        if (event is OnPagerCleared) {
          mutableSelectedId.value = event.lastId
          dismissCount.intValue++
          delegate.onPlayerDismissed()
        }
      },
      StorytellerDelegatesCallbacks.onStoryEventCallback(delegate),
      StorytellerDelegatesCallbacks.onInteractionEventCallback(viewModelScope),
    )
    // The first delegate to bind starts the first load, after the entry point's other bindings of
    // this frame, each of which replaces the last: the delegate hears the load from its start.
    if (!loaded) {
      loaded = true
      Handler(Looper.getMainLooper()).post { reloadData() }
    }
  }

  companion object {
    fun provideViewModelFactory(dataModel: StorytellerStoriesDataModel): ViewModelProvider.Factory =
      object : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
          StorytellerStoriesEntryPointViewModel(dataModel) as T
      }
  }
}
