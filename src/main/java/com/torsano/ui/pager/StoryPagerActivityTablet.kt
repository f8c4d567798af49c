/*
 * Tablet variant that also pushes each configuration change into currentStoryFlow, wrapped in a
 * ConfigurationHolder.
 */
package com.torsano.ui.pager

import android.content.res.Configuration
import com.torsano.pager.ConfigurationHolder

open class StoryPagerActivityTablet : StoryPagerActivity() {
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        viewModel.currentStoryFlow.value = ConfigurationHolder(newConfig)
    }
}
