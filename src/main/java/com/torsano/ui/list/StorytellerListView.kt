/*
 * Base frame layout for story lists that hosts a full-size ComposeView and renders the subclass's
 * Content in it. Load and dismissal events reach the host through internalDelegate, which forwards
 * each call to whatever delegate is set at that moment. Scrollability and search input are Compose
 * state that Content can read. The coroutine scope comes from the nearest lifecycle owner in the
 * context chain. setViewHolderParent changes how long the composition and its view models live.
 */
package com.torsano.ui.list

import android.content.Context
import android.content.ContextWrapper
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.setViewTreeViewModelStoreOwner
import com.torsano.domain.entities.Error
import com.torsano.domain.entities.StorytellerListViewCellType
import com.torsano.domain.entities.StorytellerListViewStyle
import com.torsano.domain.entities.theme.builders.UiTheme
import com.torsano.search2.SearchInput
import com.torsano.support.FragmentActivityMissingException

public abstract class StorytellerListView : FrameLayout {

  public var delegate: StorytellerListViewDelegate? = null

  /**
   * This is a fixed object that can be handed out once. It reads delegate on every call, so the
   * host can assign or replace delegate later. Calls made while delegate is null are dropped.
   */
  public val internalDelegate: StorytellerListViewDelegate = object : StorytellerListViewDelegate {
    override fun onDataLoadComplete(
      success: Boolean,
      error: Error?,
      dataCount: Int
    ) {
      delegate?.onDataLoadComplete(success, error, dataCount)
    }

    override fun onDataLoadStarted() {
      delegate?.onDataLoadStarted()
    }

    override fun onPlayerDismissed() {
      delegate?.onPlayerDismissed()
    }

  }

  @Composable
  public abstract fun Content(): Unit

  public abstract fun reloadData(): Unit

  /**
   * The defaults are AUTO style, no display limit (Int.MAX_VALUE) and square cells. theme has no
   * default and may be null.
   */
  public sealed class StorytellerListConfiguration(
    public open val theme: UiTheme?,
    public open val uiStyle: StorytellerListViewStyle = StorytellerListViewStyle.AUTO,
    public open val displayLimit: Int = Int.MAX_VALUE,
    public open val cellType: StorytellerListViewCellType = StorytellerListViewCellType.SQUARE,
  ) {

    /**
     * This flag is not a constructor parameter. It starts false and can be changed after
     * construction only by code in this module.
     */
    internal var isSearch: Boolean = false

  }

  public abstract var configuration: StorytellerListConfiguration?

  /**
   * Whether the list can be scrolled
   */
  public val isScrollable: MutableState<Boolean> = mutableStateOf(false)
  /**
   * Writing the state value recomposes any part of Content that reads isScrollable.
   */
  public fun setScrollable(isScrollable: Boolean) {
    this.isScrollable.value = isScrollable
  }

  public val searchInputState: MutableState<SearchInput?> = mutableStateOf(null)

  /**
   * This is resolved on every read. It throws FragmentActivityMissingException when no lifecycle
   * owner is found, so read it only when the view's context chain has one.
   */
  public val lifecycleScope: LifecycleCoroutineScope
    get() = getLifecycleOwner().lifecycleScope

  // Walks up the context wrappers until a lifecycle owner is found
  private fun getLifecycleOwner(): LifecycleOwner {
    var current: Context = context
    // For example, an Activity context that is a LifecycleOwner returns on the first pass. The
    // Application context is a wrapper whose base is not, so the loop ends and the exception is
    // thrown.
    while (current is ContextWrapper) {
      if (current is LifecycleOwner) return current
      current = current.baseContext
    }
    throw FragmentActivityMissingException()
  }

  public constructor(context: Context): this(context, null)
  public constructor(context: Context, attrs: AttributeSet?): this(context, attrs, 0)
  public constructor(context: Context, attrs: AttributeSet?, defStyle: Int): super(
    context,
    attrs,
    defStyle
  )

  /**
   * Property initializers and init blocks run in declaration order after super, so composeView
   * exists before the init block below adds it.
   */
  public val composeView: ComposeView = ComposeView(context).apply {
    id = View.generateViewId()
    layoutParams = LayoutParams(
      LayoutParams.MATCH_PARENT,
      LayoutParams.MATCH_PARENT
    )
  }

  init {
    composeView.apply {
      // The composition is disposed when the view leaves the window, so state remembered inside
      // Content does not survive a detach.
      setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnDetachedFromWindow)
      setContent {
        this@StorytellerListView.Content()
      }
    }
    addView(composeView)
  }

  /**
   * If this list view is contained within a view holder (or another parent that represents
   * the full view state, e.g. a fragment), that parent should be passed so that the underlying
   * view model is stored within it.
   */
  public fun setViewHolderParent(parent: ViewGroup) {
    // This replaces the dispose-on-detach strategy set in init with Compose's default strategy.
    composeView.setViewCompositionStrategy(ViewCompositionStrategy.Default)
    // View models created inside Content are then kept by the parent's owner, so they outlive this
    // view. If the parent's tree has no owner, the lookup returns null.
    composeView.setViewTreeViewModelStoreOwner(parent.findViewTreeViewModelStoreOwner())
  }
}
