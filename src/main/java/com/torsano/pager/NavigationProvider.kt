/*
 * Supplies settings by casting the fragment's styleProvider value to StorytellerComponent and
 * calling getSettings.
 */
package com.torsano.pager

import com.torsano.di2.StorytellerComponent

internal class NavigationProvider(
    private val viewModel: ClipPagerFragment,
) : () -> Any? {

    override fun invoke(): Any? =
        (viewModel.styleProvider.value as StorytellerComponent).getSettings()
}
