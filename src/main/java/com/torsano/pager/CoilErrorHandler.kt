/*
 * Handles a failed Coil image request by hiding the clip's loading progress bar.
 */
package com.torsano.pager

import android.view.View
import coil.request.ErrorResult

internal class CoilErrorHandler(private val fragment: ChoiceScreen) : (ErrorResult) -> Unit {
  override fun invoke(result: ErrorResult) {
    // The non-null assertion requires the fragment's binding to still be set when the error
    // arrives.
    fragment._binding!!.clipVideoBinding.storytellerContentProgressBar.visibility = View.GONE
  }
}
