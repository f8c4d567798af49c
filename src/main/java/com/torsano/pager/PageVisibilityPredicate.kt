/*
 * A page counts as visible only when it is not a quiz and not an ad, the view model is not an ad
 * page, and the setting flag is false.
 */
package com.torsano.pager

import com.torsano.domain.entities.pages.Page
import com.torsano.remote.dtos.PageType

internal class PageVisibilityPredicate(private val viewModel: StoryPageViewModel) {
  suspend operator fun invoke(page: Page, settingVisibility: Boolean): Boolean {
    return page.type != PageType.QUIZ && !settingVisibility && !viewModel.isAdPage && !page.isAd
  }
}
