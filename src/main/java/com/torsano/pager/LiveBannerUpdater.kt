/*
 * When isLive, shows the not-available container (0) and hides the video content (4, keeping its
 * layout space); otherwise the reverse, with the container gone (8).
 */
package com.torsano.pager

internal class LiveBannerUpdater(private val isLive: Boolean, private val viewModel: ChoiceScreen) : Function0<Unit> {
    override fun invoke() {
        viewModel._binding!!.also { binding ->
            binding.clipLiveNotAvailableContainer.visibility = if (isLive) 0 else 8
            binding.clipVideoBinding.storytellerVideoContent?.visibility = if (isLive) 4 else 0
        }
    }
}
