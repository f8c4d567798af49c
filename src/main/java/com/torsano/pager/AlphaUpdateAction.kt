package com.torsano.pager

internal suspend fun alphaUpdateAction(alpha: Float, fragment: StoryPageFragment) {
    // The header fades inversely: an alpha of 0.25 gives 0.75, and an alpha of 1 hides it.
    fragment.getHeaderImage().alpha = 1 - alpha
    fragment.getHeaderTitle().alpha = 1 - alpha
}
