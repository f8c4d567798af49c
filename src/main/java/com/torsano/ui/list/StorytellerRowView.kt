/*
 * Shows stories in a single horizontal, non-reversed row, with start and end insets taken from the
 * home theme or the row theme depending on homeMode.
 */
package com.torsano.ui.list

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torsano.b0.i_2

open class StorytellerRowView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : StorytellerListView(context, attrs, defStyle) {

    companion object {
        fun Context.getRowLayoutManager(): LinearLayoutManager {
            return LinearLayoutManager(this, RecyclerView.HORIZONTAL, false).also {
                // Measurement caching is disabled on each manager created here, as in the grid
                // variant.
                it.isMeasurementCacheEnabled = false
            }
        }
    }

    // region categories
    var categories: List<String>
        get() = _categories
        set(value) {
            _categories = value
        }
    //endregion

    /**
     * Provides the horizontal [RecyclerView.LayoutManager] for this list.
     */
    override fun provideLayoutManager(): LinearLayoutManager {
        return context.getRowLayoutManager()
    }

    /**
     * Apply decorations
     */
    override fun initDecorations() {
        val theme = activeTheme.lists

        // In home mode only the start and end insets switch to the home theme, and tile spacing
        // comes from the row theme in both cases.
        val decorator = if (homeMode) {
            StoryItemDecoration(
                context,
                i_2.b(theme.home.startInset, context),
                i_2.b(theme.home.endInset, context),
                i_2.b(theme.row.tileSpacing, context)
            )
        } else {
            StoryItemDecoration(
                context,
                i_2.b(theme.row.startInset, context),
                i_2.b(theme.row.endInset, context),
                i_2.b(theme.row.tileSpacing, context)
            )
        }

        addItemDecoration(decorator)
    }
}
