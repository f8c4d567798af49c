/*
 * Makes a RecyclerView list loop by jumping back near the opposite end whenever scrolling reaches
 * the first or last item.
 */
package com.torsano.pager

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class InfiniteScrollListener(private val layoutManager: LinearLayoutManager) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)

        val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
        val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()

        // Wrap around: past the last item jump to position 1, before the first jump to the second-to-last.
        when {
            (firstVisibleItemPosition == layoutManager.itemCount - 1) && dy > 0 -> {
                // With 10 items, this fires when position 9 is the first visible item during a
                // downward scroll (dy > 0), and the list lands on position 1.
                recyclerView.scrollToPosition(1)
            }

            (lastVisibleItemPosition == 0) && dy < 0 -> {
                // With 10 items, scrolling up while position 0 is the last visible item lands on
                // position 8.
                recyclerView.scrollToPosition(layoutManager.itemCount - 2)
            }
        }
    }

}
