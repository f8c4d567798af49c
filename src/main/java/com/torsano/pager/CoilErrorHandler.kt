package com.torsano.pager

import android.view.View
import coil.request.ErrorResult

class CoilErrorHandler(private val fragment: StoriesViewModel) : (ErrorResult) -> Unit {
  override fun invoke(result: ErrorResult) {
    // On a failed image load, the loading view is hidden as well
    fragment.loadingView().visibility = View.GONE
  }
}
