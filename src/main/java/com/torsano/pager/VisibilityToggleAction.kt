/*
 * Shows the content view, hides the cover when visible is true, keeping its layout space, and
 * hides the overlay; binding must be non-null.
 */
package com.torsano.pager

import android.view.View

internal suspend fun visibilityToggleAction(visible: Boolean, fragment: StoryPageFragment) {
    fragment.binding!!.contentView.visibility = View.VISIBLE
    fragment.binding!!.coverView.visibility = if (visible) View.INVISIBLE else View.VISIBLE
    fragment.viewModel.isOverlayShown.value = false
}
