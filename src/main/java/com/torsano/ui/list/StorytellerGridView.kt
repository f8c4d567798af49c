/*
 * Shows stories in a vertical grid whose column count and spacing come from the grid settings of
 * the active theme. The layout manager and the item decoration both read those settings when the
 * base list view asks for them.
 */
package com.torsano.ui.list

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torsano.b0.i_2

open class StorytellerGridView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : StorytellerListView(context, attrs, defStyle) {

    companion object {
        fun Context.getGridLayoutManager(columnCount: Int): GridLayoutManager {
            return GridLayoutManager(this, columnCount, RecyclerView.VERTICAL, false).also {
                it.isMeasurementCacheEnabled = false
            }
        }
    }

    /**
     * Read on every access, so it follows whichever theme is active at that moment.
     */
    private val columnCount
        get() = activeTheme.lists.grid.columns

    // region categories
    var categories: List<String>
        get() = _categories
        set(value) {
            _categories = value
        }
    //endregion

    /**
     * Provides the grid [RecyclerView.LayoutManager] for this list,
     * or null when the theme defines no columns.
     */
    override fun provideLayoutManager(): LinearLayoutManager? {
        // For example, columns = 3 gives a three-column vertical grid, while 0 or a negative count
        // gives null.
        return if (columnCount > 0) context.getGridLayoutManager(columnCount) else null
    }

    override fun initDecorations() {

        val theme = activeTheme.lists
        val cellSpacing = i_2.b(theme.grid.tileSpacing, context)
        val topInset = i_2.b(theme.grid.topInset, context)
        val bottomInset = i_2.b(theme.grid.bottomInset, context)

        // The column count passed here is read from the same theme field as columnCount.
        addItemDecoration(StoryItemGridDecoration(cellSpacing, topInset, bottomInset, theme.grid.columns))
    }
}
