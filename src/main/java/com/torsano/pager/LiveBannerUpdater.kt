package com.torsano.pager

internal class LiveBannerUpdater(private val isLive: Boolean, private val viewModel: StoriesViewModel) : Function0<Unit> {
    override fun invoke() {
        viewModel.binding!!.also { binding ->
            binding.storytellerClipFragmentLiveNotAvailable.visibility = if (isLive) 0 else 8
            binding.storytellerClipVideo.storytellerVideoContent.visibility = if (isLive) 4 else 0
        }
    }
}
