/*
 * Deferred action that, when invoked, reports the given category and screen name to the view
 * model's tracker as a category selection.
 */
package com.torsano.pager

import com.torsano.domain.entities.Category
import com.torsano.categorydetails.ScreenName

internal class CategorySelectAction(private val fragment: StoriesViewModel, private val category: Category, private val callback: ScreenName) : () -> Unit {
  override fun invoke() {
    fragment.tracker().trackCategorySelected(category, callback)
  }
}
